/*
 * Tests the Selenium reference injectors that a user can inject into test-code strings: their
 * references, completion variants, validation, resolve targets and usage events. The top-level
 * helpers are also used by the CSS and schema test: TestCodeLanguage and StringHost make a minimal
 * injection host whose references come from the named ReferenceInjector, and codeFile puts hosts
 * into a file. isValid and assertRefused treat an expected refusal as the passing result. Hosts
 * must be placed in a file before their references are asked for, because id, name, class and
 * capability variants are drawn from the file and its module.
 */
package com.intellij.selenium.shared

import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.ide.plugins.PluginHost
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.lang.Language
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.ElementManipulators
import com.intellij.psi.LiteralTextEscaper
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.impl.PsiFileImpl
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.shared.dom.*
import com.intellij.selenium.shared.seleniumhq.SeleniumCapabilitiesProvider
import com.intellij.selenium.shared.seleniumhq.SeleniumCapability
import com.intellij.selenium.shared.seleniumhq.standardSeleniumCapabilities
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.intellij.ultimate.PluginVerifier
import com.intellij.util.ProcessingContext
import com.intellij.xml.util.HtmlUtil
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

object TestCodeLanguage : Language("SeleniumTestCode")

/** A string literal of test code into which the user injected the reference injector [injectorId]. */
class StringHost(text: String, private val injectorId: String? = null) : PsiElementBase(text), PsiLanguageInjectionHost {
  /**
   * References are built on each call by the named injector, over the value range inside the
   * quotes. Without an injector id the host has none.
   */
  override fun getReferences(): Array<PsiReference> =
    injectorId?.let { injector(it).getReferences(this, ProcessingContext(), ElementManipulators.getValueTextRange(this)) } ?: PsiReference.EMPTY_ARRAY
  override fun isValidHost() = true
  /**
   * Changes the host's text in place and returns the same host.
   */
  override fun updateText(text: String): PsiLanguageInjectionHost = apply { setText(text) }
  override fun createLiteralTextEscaper() = LiteralTextEscaper.createSimple(this)
}

/**
 * single() fails unless exactly one registered reference injector has this id.
 */
fun injector(id: String): ReferenceInjector =
  ExtensionPointName<ReferenceInjector>("com.intellij.referenceInjector").extensionList.single { it.id == id }

fun codeFile(project: Project, vararg hosts: PsiElementBase, name: String = "Test.code") =
  PsiFileImpl(project, name, TestCodeLanguage).apply { withChildren(*hosts) }

/**
 * Fails unless the host has exactly one reference and it is an ExternalDefinitionReference.
 */
fun StringHost.ref(): ExternalDefinitionReference = references.single() as ExternalDefinitionReference

/** Behind the licence check, a value that passes validation shows as the refusal its target's type name meets. */
fun isValid(reference: PsiReference): Boolean =
  try {
    // An invalid value resolves to null and gives false. If resolve returned something, this
    // assertion's error would be caught below and then fail the refusal check.
    assertNull(reference.resolve())
    false
  }
  catch (t: Throwable) {
    assertTrue(PluginVerifier.isRefusal(t), "$t")
    true
  }

fun assertRefused(action: () -> Unit) {
  val failure = assertThrows(Throwable::class.java) { action() }
  assertTrue(PluginVerifier.isRefusal(failure), "$failure")
}

/**
 * Each variant is expected to be a LookupElementBuilder; any other kind fails the cast.
 */
fun variants(reference: PsiReference): List<String> = reference.variants.map { (it as LookupElementBuilder).lookupString }

class SharedReferencesTest {
  private val project = Project("references", null)
  /**
   * The single counter collector's group; its loggedEvents records the completion events checked
   * below.
   */
  private val usages = ExtensionPointName<CounterUsagesCollector>("com.intellij.statistics.counterUsagesCollector").extensionList.single().group

  /**
   * Each host gets a file of its own, so variants drawn from the file see only that host.
   */
  private fun inFile(text: String, injectorId: String): StringHost = StringHost(text, injectorId).also { codeFile(project, it) }

  @Test
  fun `S5 each injector gives its reference with variants, validity and a completion event`() {
    // Maps each injector id to its host text, expected variants and completion_type value.
    val expected = mapOf(
      "selenium-css-property" to Triple("\"background-color\"", CSS_PROPERTIES, "css-property"),
      "selenium-css-pseudo" to Triple("\"::before\"", CSS_PSEUDO_ELEMENTS, "css-pseudo"),
      "selenium-html-attribute" to Triple("\"data-test\"", HTML_ATTRIBUTES, "html-attribute"),
      "selenium-html-input-type" to Triple("\"email\"", HTML_INPUT_TYPES, "html-input-type"),
      "selenium-html-tag" to Triple("\"section\"", HTML_TAGS, "html-tag"),
      "selenium-class" to Triple("\"btn-primary\"", listOf("btn-primary"), "css-class"),
      "selenium-id" to Triple("\"login\"", listOf("login"), "html-id"),
      "selenium-name" to Triple("\"user\"", listOf("user"), "html-name"),
    )
    for ((id, case) in expected) {
      val (text, variants, event) = case
      val host = inFile(text, id)
      val reference = host.references.single()
      // The canonical text is the value without its quotes.
      assertEquals(text.trim('"'), reference.canonicalText, id)
      assertEquals(variants, variants(reference), id)
      // Asking for variants logs one completion event, so the last event names this reference's
      // kind.
      assertEquals("selenium.code.completion completion_type=$event", usages.loggedEvents.last(), id)
      assertTrue(isValid(reference), id)
    }
    // Capability variants are the standard capability names, in order.
    val capability = inFile("\"browserName\"", "selenium-capability").references.single()
    assertEquals(standardSeleniumCapabilities.map { it.name }, variants(capability))
    assertEquals("selenium.code.completion completion_type=capability", usages.loggedEvents.last())
    assertTrue(isValid(capability))
    // Nine injectors have the selenium- prefix: the eight in the map plus the capability injector.
    assertEquals(9, ExtensionPointName<ReferenceInjector>("com.intellij.referenceInjector").extensionList.count { it.id.startsWith("selenium-") })
    assertRefused { injector("selenium-css-property").displayName }
  }

  @Test
  fun `S5 references of one class and value resolve to equal elements across files`() {
    val first = inFile("\"login\"", "selenium-id").ref()
    val second = inFile("\"login\"", "selenium-id").ref()
    assertNotSame(first.element.containingFile, second.element.containingFile)
    // The second argument differs between a and b ("ID" and "other"), and so do the files.
    // Equality and the hash still match, because they follow the value and the reference class.
    val a = first.ExternalDefinitionPsiElement(first.element, "ID", null, first.value, first.javaClass)
    val b = second.ExternalDefinitionPsiElement(second.element, "other", null, second.value, second.javaClass)
    assertEquals(a, b)
    assertEquals(a.hashCode(), b.hashCode())
    assertTrue(first.element.manager.areElementsEquivalent(a, b))
    assertEquals("login", a.name)
    assertSame(first.element, a.parent)
    // A different value gives an element that is not equal.
    assertNotEquals(a, first.ExternalDefinitionPsiElement(first.element, "ID", null, "logout", first.javaClass))
    val name = inFile("\"login\"", "selenium-name").ref()
    // The same value from a name reference, a different reference class, gives an element that is
    // not equal.
    assertNotEquals(a, name.ExternalDefinitionPsiElement(name.element, "ID", null, "login", name.javaClass))
    assertRefused { first.resolve() }
    assertRefused { first.getUnresolvedMessagePattern() }
  }

  @Test
  fun `validation rules of each reference`() {
    // Maps each injector id to (valid values, invalid values). For example, "--main-color" is a
    // valid property but "color:" is not; a class may start with "-" or "_" but not with a digit
    // or "-1"; an id accepts anything that is not blank.
    val cases = mapOf(
      "selenium-css-property" to (listOf("color", "-webkit-box-shadow", "--main-color") to listOf(" ", "1px", "back ground", "color:")),
      "selenium-css-pseudo" to (listOf("::after", ":first-line") to listOf("::foo", "before", " ")),
      "selenium-html-attribute" to (listOf("aria-label", "data-test-id", "x:lang") to listOf(" ", "a b", "x=y", "a\"b", "a/b")),
      "selenium-html-input-type" to (listOf("datetime-local") to listOf("Email", "textbox", " ")),
      "selenium-html-tag" to (listOf("h1", "my-element", "svg:rect") to listOf("1div", "div>", "my tag", " ")),
      "selenium-class" to (listOf("btn", "-x", "--y", "_z", "é") to listOf("1abc", "-1", "a.b", "a b", " ")),
      "selenium-id" to (listOf("any id [1]") to listOf(" ")),
      "selenium-name" to (listOf("q") to listOf("  ")),
      "selenium-capability" to (listOf("appium:deviceName") to listOf(" ")),
    )
    for ((id, values) in cases) {
      for (valid in values.first) assertTrue(isValid(inFile("\"$valid\"", id).references.single()), "$id $valid")
      // The value is quoted in the message, so a blank or space-padded value stays visible.
      for (invalid in values.second) assertFalse(isValid(inFile("\"$invalid\"", id).references.single()), "$id '$invalid'")
    }
  }

  @Test
  fun `id, name and class variants are the distinct trimmed values used in the same file`() {
    for (id in listOf("selenium-id", "selenium-name")) {
      // The six hosts are a duplicate "login", a padded " submit ", an empty value and two values
      // containing the completion placeholder in different case.
      val hosts = listOf("\"login\"", "\" submit \"", "\"\"", "\"IntellijIdeaRulezzz \"", "\"intellijidearulezzz x\"", "\"login\"")
        .map { StringHost(it, id) }
      // A host of the other kind in the same file, whose "other" value must not be offered.
      val other = StringHost("\"other\"", if (id == "selenium-id") "selenium-name" else "selenium-id")
      codeFile(project, *hosts.toTypedArray(), other, LeafPsiElement(null, "\"plain\""))
      // The empty host's variants are trimmed, distinct values in file order. The blank value,
      // both placeholder values, the other kind's value and the plain leaf are all left out.
      assertEquals(listOf("login", "submit"), variants(hosts[2].references.single()), id)
      // In a file of its own, a host offers only its own value.
      assertEquals(listOf("login"), variants(inFile("\"login\"", id).references.single()), id)
    }
    val classHosts = listOf(StringHost("\"nav\"", "selenium-class"), StringHost("\"menu\"", "selenium-class"))
    codeFile(project, *classHosts.toTypedArray())
    assertEquals(listOf("nav", "menu"), variants(classHosts[0].references.single()))
  }

  @Test
  fun `class reference covers the injected range only`() {
    val host = StringHost("\"a btn b\"")
    codeFile(project, host)
    // The host text is "a btn b" in quotes, so offsets 3..6 cover "btn". The class injector keeps
    // that range; the id injector takes the whole value.
    val reference = injector("selenium-class").getReferences(host, ProcessingContext(), com.intellij.openapi.util.TextRange(3, 6)).single()
    assertEquals("btn", (reference as ExternalDefinitionReference).value)
    val whole = injector("selenium-id").getReferences(host, ProcessingContext(), com.intellij.openapi.util.TextRange(3, 6)).single()
    assertEquals("a btn b", whole.canonicalText)
  }

  @Test
  fun `custom HTML tags and attributes of the project join the sorted variants`() {
    HtmlUtil.addCustomTags(project, "app-root", "a")
    HtmlUtil.addCustomAttributes(project, "ng-model")
    val tags = variants(inFile("\"div\"", "selenium-html-tag").references.single())
    // The project's custom tags and attributes are appended and the whole list is then sorted.
    assertEquals((HTML_TAGS + listOf("app-root", "a")).sorted(), tags)
    val attributes = variants(inFile("\"id\"", "selenium-html-attribute").references.single())
    assertEquals((HTML_ATTRIBUTES + "ng-model").sorted(), attributes)
    // A project with no custom entries gets HTML_TAGS unchanged and unsorted.
    assertEquals(HTML_TAGS, variants(StringHost("\"div\"", "selenium-html-tag").also { codeFile(Project("plain", null), it) }.references.single()))
  }

  @Test
  fun `capabilities come from providers of the module, then from custom names in the file`(@TempDir dir: Path) {
    val disposable = Disposer.newDisposable()
    try {
      // The provider stays registered only until the disposable is disposed in finally.
      PluginHost.getInstance().registerExtension("com.intellij.selenium.capabilitiesProvider", object : SeleniumCapabilitiesProvider {
        override fun getCapabilities(module: Module) =
          listOf(SeleniumCapability("browserName", "W3C"), SeleniumCapability("appium:app", "Appium ${module.name}"))
      }, disposable)
      val root = LocalFileSystem.getInstance().findFileByIoFile(dir.toFile())!!
      // The module is rooted at the temp directory, so a file written there belongs to it.
      Module(project, "mobile", root)
      val source = dir.resolve("Test.code").toFile().apply { writeText("") }
      val host = StringHost("\"browserName\"", "selenium-capability")
      // The file is backed by a real file under the module root, which is how the module's
      // providers are reached.
      PsiFileImpl(project, LocalFileSystem.getInstance().findFileByIoFile(source), TestCodeLanguage).withChildren(host)
      val items = host.references.single().variants.map { it as LookupElementBuilder }
      // Provider names already among the standard ones are not added again; appium:app is appended
      // after them.
      assertEquals(standardSeleniumCapabilities.map { it.name } + "appium:app", items.map { it.lookupString })
      // browserName takes the provider's type text; appium:app's text uses the module name; the
      // first standard item has none.
      assertEquals("W3C", items.single { it.lookupString == "browserName" }.typeText)
      assertEquals("Appium mobile", items.last().typeText)
      assertEquals("", items.first().typeText)

      // A host in a file outside the module gets only the standard names.
      val outside = inFile("\"browserName\"", "selenium-capability")
      assertEquals(standardSeleniumCapabilities.map { it.name }, variants(outside.references.single()))
    }
    finally {
      Disposer.dispose(disposable)
    }
    // Once the provider is gone, asking for variants in a file that holds a custom name is
    // refused.
    val custom = StringHost("\"myCapability\"", "selenium-capability")
    codeFile(project, custom, StringHost("\"browserName\"", "selenium-capability"))
    assertRefused { custom.references.single().variants }
    // A host placed in no file gets no variants.
    assertEquals(0, StringHost("\"x\"", "selenium-capability").references.single().variants.size)
  }

  @Test
  fun `class names in Appium modules skip the CSS pattern`(@TempDir dir: Path) {
    val disposable = Disposer.newDisposable()
    try {
      PluginHost.getInstance().registerExtension("com.intellij.selenium.appiumCustomization", object : SeleniumAppiumCustomization {
        // Only a module named app reports an Appium dependency.
        override fun hasAppiumDependency(module: Module) = module.name == "app"
      }, disposable)
      fun classRef(moduleName: String): PsiReference {
        val folder = dir.resolve(moduleName).toFile().apply { mkdirs() }
        Module(project, moduleName, LocalFileSystem.getInstance().findFileByIoFile(folder)!!)
        val source = folder.resolve("Test.code").apply { writeText("") }
        val host = StringHost("\"android.widget.Button\"", "selenium-class")
        PsiFileImpl(project, LocalFileSystem.getInstance().findFileByIoFile(source), TestCodeLanguage).withChildren(host)
        return host.references.single()
      }
      // "android.widget.Button" fails the CSS class pattern because of its dots, but is accepted
      // in an Appium module. It is rejected in the web module and in a file outside any module.
      assertTrue(isValid(classRef("app")))
      assertFalse(isValid(classRef("web")))
      assertFalse(isValid(inFile("\"android.widget.Button\"", "selenium-class").references.single()))
    }
    finally {
      Disposer.dispose(disposable)
    }
  }
}
