/*
 * Tests two shared pieces of the plugin. The first is the annotator that colours DOM references
 * injected into test-code strings; the second is the set of JSON schema and icon providers for
 * Selenium Grid hub and node configs and for Selenoid's browsers.json. Annotator tests pick the
 * one annotator the host would use for a Java string, run it through an AnnotationHolder and
 * inspect ranges, severities and enforced attributes. Schema tests collect every factory's
 * providers, keep those available for a file name and walk the embedded draft-07 schema.
 */
package com.intellij.selenium.shared

import com.intellij.ide.IconProvider
import com.intellij.json.psi.JsonFile
import com.intellij.json.psi.JsonObject
import com.intellij.ide.plugins.PluginHost
import com.intellij.lang.java.JavaLanguage
import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.AnnotationSession
import com.intellij.lang.annotation.Annotator
import com.intellij.lang.css.CSSLanguage
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors
import com.intellij.openapi.editor.colors.EditorColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.selenium.shared.seleniumhq.SeleniumGridJsonSchemaProviderFactory.Companion.isHubConfig
import com.intellij.selenium.shared.seleniumhq.SeleniumGridJsonSchemaProviderFactory.Companion.isNodeConfig
import com.intellij.testFramework.LightVirtualFile
import com.jetbrains.jsonSchema.extension.JsonSchemaFileProvider
import com.jetbrains.jsonSchema.extension.JsonSchemaProviderFactory
import com.jetbrains.jsonSchema.extension.SchemaType
import icons.SeleniumSharedIcons
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class SharedCssAndSchemasTest {
  private val project = Project("css-and-schemas", null)
  /**
   * Expected colours are read from the global scheme, so the tests do not depend on one fixed
   * palette.
   */
  private val scheme = EditorColorsManager.getInstance().globalScheme
  // As the host picks them for a Java string: registered for its language or for every language.
  private val annotator = PluginHost.getInstance().let { host ->
    host.getExtensions("com.intellij.annotator").filter { it.attributes["language"] in listOf("", JavaLanguage.INSTANCE.id) }
      .map { host.getOrCreate(it.implementationClass()) }.single() as Annotator
  }
  /**
   * Coloured references must carry the background that the scheme gives injected fragments of the
   * test-code language.
   */
  private val fragmentBackground = scheme.getAttributes(EditorColors.createInjectedLanguageFragmentKey(TestCodeLanguage)).backgroundColor

  /**
   * Each call creates a new holder, and with it a new annotation session. batch = true marks a
   * batch run.
   */
  private fun annotate(file: PsiFile, vararg elements: PsiElement, batch: Boolean = false) =
    AnnotationHolder(AnnotationSession(file), batch).apply { elements.forEach { annotator.annotate(it, this) } }.annotations

  @Test
  fun `S6 each DOM reference is erased then coloured as its CSS token over the injected background`() {
    val property = StringHost("\"color\"", "selenium-css-property")
    val tag = StringHost("\"div\"", "selenium-html-tag")
    val pseudo = StringHost("\"::after\"", "selenium-css-pseudo")
    // Offsets: "css(" takes 0..4 and the property host takes 4..11, so its value is 5..10. ", "
    // takes 11..13, the tag host 13..18 with value 14..17, and the pseudo host 18..27 with value
    // 19..26.
    val file = codeFile(project, LeafPsiElement(null, "css("), property, LeafPsiElement(null, ", "), tag, pseudo)
    val annotations = annotate(file, property, tag, pseudo)
    // Each reference gets two annotations over the same range: one that erases the existing colour
    // and one that recolours.
    assertEquals(6, annotations.size)
    assertEquals(listOf(TextRange(5, 10), TextRange(5, 10), TextRange(14, 17), TextRange(14, 17), TextRange(19, 26), TextRange(19, 26)),
                 annotations.map { it.range })
    assertTrue(annotations.all { it.severity.name == "HIGHLIGHTED_REFERENCE_SEVERITY" })
    assertSame(TextAttributes.ERASE_MARKER, annotations[0].enforcedTextAttributes)
    val colours = listOf(annotations[1], annotations[3], annotations[5]).map { it.enforcedTextAttributes }
    // Property maps to INSTANCE_FIELD, tag to MARKUP_TAG and pseudo to METADATA; only the
    // foregrounds are compared.
    assertEquals(listOf(DefaultLanguageHighlighterColors.INSTANCE_FIELD, DefaultLanguageHighlighterColors.MARKUP_TAG, DefaultLanguageHighlighterColors.METADATA)
                   .map { scheme.getAttributes(it).foregroundColor }, colours.map { it.foregroundColor })
    assertTrue(colours.all { it.backgroundColor == fragmentBackground && it.backgroundColor != null })
    // The three foregrounds must differ, so the mapping does not collapse to one colour.
    assertEquals(3, colours.map { it.foregroundColor }.toSet().size)
  }

  @Test
  fun `annotator skips batch runs, other elements, other references and empty ranges, and reuses attributes within a session`() {
    val host = StringHost("\"margin\"", "selenium-css-property")
    val empty = StringHost("\"\"", "selenium-css-property")
    val capability = StringHost("\"browserName\"", "selenium-capability")
    val plain = StringHost("\"margin\"")
    val leaf = LeafPsiElement(null, "x")
    val file = codeFile(project, host, empty, capability, plain, leaf)
    // A batch run gives nothing, even for a host that is annotated otherwise.
    assertEquals(0, annotate(file, host, batch = true).size)
    // No annotations for an empty value, a capability reference, a host with no injector or a bare
    // leaf.
    assertEquals(0, annotate(file, empty, capability, plain, leaf).size)

    val second = StringHost("\"padding\"", "selenium-css-property")
    val id = StringHost("\"login\"", "selenium-id")
    val other = codeFile(project, second, id)
    // second is annotated twice in one session, so the colour annotations at indexes 1 and 5 share
    // one attributes object. Index 3 is the id's colour, which differs.
    val session = annotate(other, second, id, second)
    assertSame(session[1].enforcedTextAttributes, session[5].enforcedTextAttributes)
    assertNotEquals(session[1].enforcedTextAttributes, session[3].enforcedTextAttributes)
    val next = annotate(other, second)
    // A new session builds new attributes that are still equal to the earlier ones.
    assertNotSame(session[1].enforcedTextAttributes, next[1].enforcedTextAttributes)
    assertEquals(session[1].enforcedTextAttributes, next[1].enforcedTextAttributes)
  }

  private fun providersFor(name: String): List<JsonSchemaFileProvider> =
    JsonSchemaProviderFactory.EP_NAME.extensionList.flatMap { it.getProviders(project) }.filter { it.isAvailable(LightVirtualFile(name, "{}")) }

  private fun schemaOf(name: String): JsonObject {
    val provider = providersFor(name).single()
    assertEquals(SchemaType.embeddedSchema, provider.schemaType)
    val schema = PsiManager.getInstance(project).findFile(provider.schemaFile) as JsonFile
    val top = schema.topLevelValue as JsonObject
    // The value's text keeps its JSON quotes, hence the escaped quotes in the expected string.
    assertEquals("\"http://json-schema.org/draft-07/schema#\"", top.findProperty("\$schema")!!.value.text)
    return top
  }

  /**
   * Returns the first non-null icon from all icon providers, or null if none claims the file.
   */
  private fun iconOf(name: String, text: String = "{}") =
    PsiManager.getInstance(project).findFile(LightVirtualFile(name, text))!!.let { file ->
      ExtensionPointName<IconProvider>("com.intellij.iconProvider").extensionList.firstNotNullOfOrNull { it.getIcon(file, 0) }
    }

  @Test
  fun `S7 Selenium Grid hub and node configs get their schema and the Selenium icon`() {
    val hub = schemaOf("hubConfig.json").findProperty("properties")!!.value as JsonObject
    assertNotNull(hub.findProperty("newSessionWaitTimeout"))
    val node = schemaOf("node-config.json").findProperty("properties")!!.value as JsonObject
    assertNotNull(node.findProperty("hub"))
    // The hub schema has no "hub" property, so hub and node files get different schemas.
    assertNull(hub.findProperty("hub"))
    assertSame(SeleniumSharedIcons.Selenium, iconOf("hubConfig.json"))
    assertSame(SeleniumSharedIcons.Selenium, iconOf("Node-Config.json"))
    // Reading the provider's name ends in a refusal.
    assertRefused { providersFor("hubConfig.json").single().name }
  }

  @Test
  fun `S8 Selenoid browsers json gets its schema and the Selenoid icon`() {
    val browser = schemaOf("browsers.json").findProperty("additionalProperties")!!.value as JsonObject
    val versions = (browser.findProperty("properties")!!.value as JsonObject).findProperty("versions")!!.value as JsonObject
    val version = (versions.findProperty("additionalProperties")!!.value as JsonObject).findProperty("properties")!!.value as JsonObject
    // Only the first eight version properties are checked, in this order.
    assertEquals(listOf("image", "port", "path", "tmpfs", "volumes", "env", "hosts", "shmSize"),
                 version.propertyList.map { it.name }.take(8))
    assertSame(SeleniumSharedIcons.Selenoid, iconOf("Browsers.json"))
    assertRefused { providersFor("browsers.json").single().name }
  }

  @Test
  fun `config names match whole file names in any case, and other files keep their icon`() {
    // The whole bare name is matched regardless of case, and both camel-case and hyphen forms are
    // accepted. A prefix, a path or the other config's name does not match.
    assertTrue(isHubConfig("HubConfig.JSON") && isHubConfig("hub-config.json"))
    assertFalse(isHubConfig("my-hubConfig.json") || isHubConfig("nodeConfig.json") || isHubConfig("conf/hubConfig.json"))
    assertTrue(isNodeConfig("NODECONFIG.json"))
    assertFalse(isNodeConfig("nodeConfig.json.bak"))
    assertEquals(emptyList<JsonSchemaFileProvider>(), providersFor("package.json"))
    // browsers.json must be the whole name, so my-browsers.json gets no schema.
    assertEquals(emptyList<JsonSchemaFileProvider>(), providersFor("my-browsers.json"))
    assertNull(iconOf("package.json"))
    // A non-JSON file gets no icon from any provider.
    assertNull(iconOf("browsers.txt", "x"))
  }
}
