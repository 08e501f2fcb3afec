package com.intellij.selenium.jvm

import com.intellij.codeInsight.daemon.LineMarkerProvider
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.java.PsiClassImpl
import com.intellij.psi.impl.java.PsiCommentImpl
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.selenium.jvm.pageobject.JvmPageObjectLineMakers
import com.intellij.selenium.shared.pageobject.PageElementSelector
import com.intellij.selenium.shared.pageobject.PageObjectGenerator
import com.intellij.selenium.shared.pageobject.browser.page.*
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.pageobject.framework.PageObjectNameGeneratorService
import com.intellij.selenium.shared.pageobject.merge.PageObjectMergeProvider
import org.jetbrains.kotlin.psi.*
import org.jetbrains.plugins.groovy.GroovyFileImpl
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.File

class JvmPageObjectTest {
  @TempDir
  lateinit var dir: File

  private val url = "https://example.com/login"
  private val findBy = "org.openqa.selenium.support.FindBy"
  private val fluentPage = "org.fluentlenium.core.FluentPage"
  private val pageUrl = "org.fluentlenium.core.annotation.PageUrl"
  private val selenideElement = "com.codeborne.selenide.SelenideElement"
  private val selenium = arrayOf("org.openqa.selenium.WebDriver", "org.openqa.selenium.WebElement")
  private val jvmLanguages = setOf("JAVA", "Groovy", "kotlin")

  private fun framework(name: String, language: String): PageObjectFramework =
    PageObjectFramework.EP_NAME.extensionList.single { it.name == name && it.language?.id == language }

  private fun merge(language: String): PageObjectMergeProvider = PageObjectMergeProvider.getInstance(Language.findLanguageByID(language)!!)!!

  private fun element(tag: String, attributes: Map<String, String> = emptyMap(), xpath: String = "/html/body/$tag", css: String = tag) =
    PageElement(tag, mapOf("xpath" to listOf(PrioritizedLocator(xpath, 1)), "css" to listOf(PrioritizedLocator(css, 1))), attributes + ("tag" to tag))

  private fun item(element: PageElement, type: LocatorType, multi: Boolean = false, exact: WebElementAttribute? = null) =
    PageElementItem(element, ExtendedLocatorType(type, multi, exact))

  /** The file's document holds the hand-built tree's text. */
  private fun <T : PsiFile> T.synced(): T = apply { virtualFile.setBinaryContent(text.toByteArray()) }

  private fun groovyFile(fixture: JvmFixture, name: String, vararg members: PsiElement) =
    GroovyFileImpl(fixture.project, name).apply { members.forEach { add(it) } }

  private fun kotlinFile(fixture: JvmFixture, name: String, vararg members: PsiElement) =
    KtFile(fixture.project, name, "com.example").apply { members.forEach { add(it) } }

  private fun ktAnn(qualifiedName: String, value: String, name: String? = null) = KtAnnotationEntry(qualifiedName, KtValueArgument(name, KtStringTemplateExpression(value)))

  @Test
  fun `PO3 each JVM framework's template gives a page class with the URL and a field per element`() {
    val fixture = JvmFixture(dir, *selenium)
    val items = listOf(
      item(element("button", mapOf("id" to "login")), LocatorType.ID),
      item(element("input", mapOf("name" to "user")), LocatorType.NAME),
      item(element("form", mapOf("data-test" to "submit-form")), LocatorType.DATA, exact = WebElementAttribute.DATA_TEST),
      item(element("a", mapOf("text" to "Sign in")), LocatorType.TEXT),
      item(element("div", mapOf("class" to "nav main"), css = "div.nav.main"), LocatorType.CSS),
      item(element("span", xpath = "//span[@title='x']"), LocatorType.XPATH, multi = true),
      item(element("label", mapOf("class" to "hint")), LocatorType.TAG_WITH_CLASSES),
      item(element("nav", mapOf("aria-label" to "Close")), LocatorType.ARIA_LABEL))
    val names = listOf("loginButton", "userInput", "submitForm", "elementLink", "navDiv", "elementSpan", "hintLabel", "elementNav")
    val values = listOf("login", "user", "submit-form", "Sign in", "div.nav.main", "//span[@title='x']", "label.hint", "Close")
    val frameworks = PageObjectFramework.EP_NAME.extensionList.filter { it.language?.id in jvmLanguages }

    assertEquals(setOf("Selenium Java Page Object.java", "Selenide Java Page Object.java", "FluentLenium Java Page Object.java",
                       "JDI Java Page Object.java", "Atlas Java Page Object.java", "Custom Java Page Object.java",
                       "Selenium Groovy Page Object.groovy", "Selenide Groovy Page Object.groovy", "FluentLenium Groovy Page Object.groovy",
                       "Geb Groovy Page Object.groovy", "Custom Groovy Page Object.groovy", "Selenium Kotlin Page Object.kt",
                       "Selenide Kotlin Page Object.kt", "FluentLenium Kotlin Page Object.kt", "Custom Kotlin Page Object.kt"),
                 frameworks.map { it.templateName }.toSet())
    for (framework in frameworks) {
      val page = PageObjectGenerator().generateCode(fixture.project, "LoginPage", url, framework, items, emptyList(), "com.example")
      val code = page.code
      assertEquals("LoginPage." + framework.templateName.substringAfterLast('.'), page.fileName)
      assertTrue(code.startsWith("package com.example"), code)
      assertTrue(Regex("(class|interface) LoginPage\\b").containsMatchIn(code), code)
      assertTrue(code.contains(url), code)
      names.forEach { assertTrue(Regex("\\b$it\\b").containsMatchIn(code), "${framework.templateName}: $it\n$code") }
      values.forEach { assertTrue(code.contains(it), "${framework.templateName}: $it\n$code") }
      assertFalse(code.contains("\$element") || code.contains("\$value"), code)
      val empty = PageObjectGenerator().generateCode(fixture.project, "LoginPage", url, framework, emptyList(), emptyList(), null).code
      assertFalse(empty.contains("package") || names.any { empty.contains(it) }, empty)
    }
  }

  @Test
  fun `S2 the page object template group lists only templates that exist, and its text is gated`() {
    val ownClasses = PageObjectTemplatesGroup::class.java.protectionDomain.codeSource.location
    val listed = PageObjectFramework.EP_NAME.extensionList
      .filter { it.language != null && it.javaClass.protectionDomain.codeSource.location == ownClasses }.map { it.templateName }
    assertTrue(listed.size >= 15)
    listed.forEach { assertTrue(FileTemplateManager.getDefaultInstance().getJ2eeTemplate(it).text.isNotBlank(), it) }
    val group = extensions<com.intellij.selenium.shared.templates.SeleniumTemplatesProvider>("com.intellij.selenium.templatesProvider")
      .single { it is PageObjectTemplatesGroup }
    assertTrue(isRefusal { group.addTemplates(com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor("Selenium", null)) })
  }
}
