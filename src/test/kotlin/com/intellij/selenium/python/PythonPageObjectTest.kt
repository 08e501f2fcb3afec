/*
 * Tests the Python page-object support. Helpers build small Python PSI trees from text leaves,
 * projects whose single module interpreter lists given packages, and page element items with
 * chosen locator types. The tests cover which frameworks a project offers and which classes
 * Selenium treats as page objects, the gutter marker and its description, and the code each of the
 * three frameworks generates. They also cover the merge provider, which reads existing member
 * names and picks where generated members are inserted.
 */
package com.intellij.selenium.python

import com.intellij.codeInsight.daemon.LineMarkerProvider
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.ModuleRootModificationUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.selenium.python.pageobject.PyPageObjectLineMakers
import com.intellij.selenium.shared.pageobject.PageObjectGenerator
import com.intellij.selenium.shared.pageobject.browser.page.*
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.pageobject.framework.PageObjectNameGeneratorService
import com.intellij.selenium.shared.pageobject.merge.PageObjectMergeProvider
import com.intellij.ultimate.PluginVerifier
import com.jetbrains.python.PythonLanguage
import com.jetbrains.python.packaging.PyPackageManager
import com.jetbrains.python.psi.*
import com.jetbrains.python.psi.impl.PyClassImpl
import org.apache.commons.lang.StringUtils
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class PythonPageObjectTest {
  /**
   * Keeps only the Python frameworks in extension order, and available() keeps that order too.
   */
  private val frameworks = PageObjectFramework.EP_NAME.extensionList.filter { it.language == PythonLanguage.INSTANCE }
  private fun framework(name: String) = frameworks.single { it.name == name }
  private fun available(project: Project) = PageObjectFramework.getAvailable(project).filter { it in frameworks }.map { it.name }
  private val merge = PageObjectMergeProvider.getInstance(PythonLanguage.INSTANCE)!!

  private fun leaf(text: String) = LeafPsiElement(null, text)
  /**
   * apply returns the receiver, so the builder calls below can nest into trees.
   */
  private fun <T : PsiElementBase> T.with(vararg children: PsiElement): T = apply { withChildren(*children) }
  /**
   * The assignment's text is the target name followed by a " = value" leaf, so page_url = "..."
   * renders exactly as typed.
   */
  private fun assign(name: String, value: String) = PyAssignmentStatement().with(PyTargetExpression(name), leaf(" = $value"))
  /**
   * The leading leaves give the class its source text, and the body statements follow the ":\n
   * " indent leaf.
   */
  private fun pageClass(name: String, vararg body: PsiElement) =
    PyClassImpl(name).with(leaf("class "), leaf(name), leaf(":\n    "), PyStatementList().with(*body))

  /** A project whose one module's interpreter lists the packages (and a module without interpreter). */
  private fun project(vararg packages: String): Project {
    // The docs module has no SDK, so the framework checks must look past it to the site module.
    val project = Project("site", null)
    Module(project, "docs")
    val sdk = Sdk("Python 3.12", "/usr/bin/python3")
    ModuleRootModificationUtil.setModuleSdk(Module(project, "site"), sdk)
    // The manager is refreshed after the packages are added, so it reports each listed package at
    // version 1.0.
    PyPackageManager.getInstance(sdk).apply { packages.forEach { addInstalled(it, "1.0") }; refresh() }
    return project
  }

  private fun assertRefused(action: () -> Unit) {
    val failure = assertThrows(Throwable::class.java) { action() }
    assertTrue(PluginVerifier.isRefusal(failure), "not refused: $failure")
  }

  /**
   * Both the css and xpath locator lists exist, each at priority 1. When given, exact wraps an
   * attribute name into the locator type, as the DATA item below uses.
   */
  private fun item(attributes: Map<String, String>, type: LocatorType, css: String = "", xpath: String = "", exact: String? = null) =
    PageElementItem(PageElement("el", mapOf("css" to listOf(PrioritizedLocator(css, 1)), "xpath" to listOf(PrioritizedLocator(xpath, 1))), attributes),
                    ExtendedLocatorType(type, false, exact?.let { WebElementAttribute(it) }))

  @Test
  fun `P3 frameworks are offered by the interpreter's packages and Selenium recognises classes ending in Page`() {
    assertEquals(listOf("Selenium", "Custom", "Zelenium"), frameworks.map { it.name })
    // A project whose interpreter lists no packages offers no framework.
    assertEquals(emptyList<String>(), available(project()))
    // The capitalised package name still makes Selenium available, and Custom is offered alongside
    // it.
    assertEquals(listOf("Selenium", "Custom"), available(project("Selenium")))
    assertEquals(listOf("Zelenium"), available(project("zelenium")))
    // A project with no modules has no interpreter, so Selenium is not available.
    assertFalse(framework("Selenium").isAvailable(Project("no modules", null)))

    val classes = listOf("LoginPage", "LoginPageObject", "Page", "pages").map { PyClassImpl(it) }
    PyFile(project(), "login.py").with(*classes.toTypedArray(), PyFunction("open_page"))
    val selenium = framework("Selenium")
    // Names ending in "Page" count, including "Page" itself; "LoginPageObject" and "pages" do not.
    assertEquals(listOf(true, false, true, false), classes.map { selenium.isSupportedPageObject(it) })
    // A function named LoginPage, added to the same file, is not a class and is rejected.
    assertFalse(selenium.isSupportedPageObject(PyFunction("LoginPage").also { classes[0].parent!!.add(it) }))
    // the language decides too: the same class in a file of another language is not a Python page object
    val foreign = PyClassImpl("LoginPage")
    com.intellij.psi.impl.PsiFileImpl(project(), "login.txt", com.intellij.lang.Language.ANY).with(foreign)
    assertFalse(selenium.isSupportedPageObject(foreign))
    // Custom and Zelenium reject the class that Selenium accepts.
    assertFalse(framework("Custom").isSupportedPageObject(classes[0]))
    assertFalse(framework("Zelenium").isSupportedPageObject(classes[0]))
  }

  @Test
  fun `P3 the gutter marks the name of a recognised class and describes it, its tooltip and click meet the licence check`() {
    val markers = ExtensionPointName<LineMarkerProvider>("com.intellij.codeInsight.lineMarkerProvider").extensionList
      .single { it is PyPageObjectLineMakers } as PyPageObjectLineMakers
    val page = pageClass("LoginPage", assign("page_url", "\"https://example.com\""))
    val other = pageClass("Helpers", assign("x", "1"))
    val file = PyFile(project("selenium"), "login.py").with(page, leaf("\n\n"), other)
    val name = page.nameIdentifier!!

    // The marker sits on the class's name identifier, and its range is exactly that identifier.
    val info = markers.getLineMarkerInfo(name)!!
    assertEquals(name.textRange, info.range)
    // There is no marker on the class element itself or on its body statement, and Helpers does
    // not end in Page.
    assertNull(markers.getLineMarkerInfo(page))
    assertNull(markers.getLineMarkerInfo(page.children.single().children.single()))
    assertNull(markers.getLineMarkerInfo(other.nameIdentifier!!))
    // The same class name in a project without selenium gets no marker, so framework availability
    // is checked as well.
    val unavailable = pageClass("LoginPage")
    PyFile(project(), "login.py").with(unavailable)
    assertNull(markers.getLineMarkerInfo(unavailable.nameIdentifier!!))

    val description = markers.getPageObjectDescription(name)
    assertEquals(file.virtualFile, description.file)
    assertFalse(description.isNewlyCreated)
    assertEquals("Selenium", description.framework?.name)
    // The qualified name is the file name without .py, followed by the class name.
    assertEquals("login.LoginPage", description.classQualifiedName)
    assertNull(markers.getPageObjectDescription(other.nameIdentifier!!).framework)
    // Asking on the whitespace leaf between the classes throws IllegalStateException.
    assertThrows(IllegalStateException::class.java) { markers.getPageObjectDescription(file.children[1]) }

    assertRefused { info.lineMarkerTooltip }
    assertRefused { info.createGutterRenderer().clickAction }
  }

  @Test
  fun `P3 templates render a snake-case field per element with its locator`() {
    // Word parts are joined with underscores.
    assertEquals("login_button", PageObjectNameGeneratorService.getByLanguage(PythonLanguage.INSTANCE)!!.generateFieldName(listOf("login", "button")))
    val items = listOf(
      item(mapOf("tag" to "button", "id" to "login-button"), LocatorType.ID),
      item(mapOf("tag" to "input", "data-test" to "user-name"), LocatorType.DATA, exact = "data-test"),
      item(mapOf("tag" to "a", "class" to "nav main"), LocatorType.TAG_WITH_CLASSES),
      item(mapOf("tag" to "p", "name" to "intro", "text" to "Say \"hi\""), LocatorType.TEXT),
      item(mapOf("tag" to "div", "aria-label" to "Close"), LocatorType.ARIA_LABEL),
      item(mapOf("tag" to "span"), LocatorType.XPATH, xpath = "//span[1]"),
      item(mapOf("tag" to "span"), LocatorType.CSS, css = "div > span"),
      item(mapOf("tag" to "select", "name" to "country"), LocatorType.NAME),
    )
    fun render(name: String, items: List<PageElementItem>) =
      PageObjectGenerator().generateCode(project(), "LoginPage", "https://example.com/", framework(name), items, listOf("page_url"), null)
    // Field names join an attribute value with the tag, and the a tag becomes link. Where no
    // attribute is used, the prefix is element, and a repeated name gets 2 appended. The TEXT
    // locator becomes a normalize-space XPath with the text's double quotes backslash-escaped.
    val page = render("Selenium", items)
    assertEquals("LoginPage.py", page.fileName)
    assertEquals("""
      from selenium.webdriver.common.by import By


      # page_url = https://example.com/
      class LoginPage:
          page_url = "https://example.com/"

          login_button = (By.ID, "login-button")
          user_name_input = (By.CSS_SELECTOR, "[data-test='user-name']")
          nav_link = (By.CSS_SELECTOR, "a.nav.main")
          intro_p = (By.XPATH, "//*[normalize-space(text()) = 'Say \"hi\"']")
          element_div = (By.CSS_SELECTOR, "[aria-label='Close']")
          element_span = (By.XPATH, "//span[1]")
          element_span2 = (By.CSS_SELECTOR, "div > span")
          country_select = (By.NAME, "country")

    """.trimIndent(), page.code)
    // Zelenium bases the class on base.BasePage and wraps each locator in base.BaseElement.
    assertTrue(render("Zelenium", items.take(1)).code.contains(
      "class LoginPage(base.BasePage):\n    page_url = \"https://example.com/\"\n\n    login_button = base.BaseElement(By.ID, \"login-button\")\n"))
    // Custom writes the locator type as a lower-case string such as "id" or "data" instead of a By
    // constant.
    assertTrue(render("Custom", items.take(2)).code.endsWith(
      "\n    login_button = (\"id\", \"login-button\")\n    user_name_input = (\"data\", \"[data-test='user-name']\")\n"))
  }

  @Test
  fun `P3 merge inserts generated members at the end of the page class, else of the file, and reads existing names`() {
    val page = pageClass("LoginPage", assign("page_url", "\"https://example.com/\""), leaf("\n\n    "),
                         PyFunction("open").with(leaf("def open(self):\n        pass")), leaf("\n    "), PyCallExpression().with(leaf("print()")))
    val other = pageClass("Footer", assign("links", "[]"))
    val file = PyFile(project("selenium"), "login.py").with(leaf("import os\n\n\n"), page, leaf("\n\n\n"), other, leaf("\n"))
    val qn = page.qualifiedName
    // Names come from the assignments and functions of the class body, and the print() call adds
    // none.
    assertEquals(listOf("page_url", "open"), merge.getExistingNames(file, qn))
    // no such class: the first class body is read
    assertEquals(listOf("page_url", "open"), merge.getExistingNames(file, "login.Missing"))
    // A plain module file gives no package name.
    assertNull(merge.getPackageName(file))

    // what the editor inserts: the generated file less the same file without members, less its last line
    fun generate(items: List<PageElementItem>) = PageObjectGenerator()
      .generateCode(file.project, "LoginPage", "about:blank", framework("Selenium"), items, merge.getExistingNames(file, qn), null).code
    // StringUtils.difference returns the second text from the first differing character on, so
    // members holds the generated field line and what follows it.
    val members = StringUtils.difference(generate(emptyList()), generate(listOf(item(mapOf("tag" to "button", "name" to "open"), LocatorType.NAME))))
    val code = merge.getCodeToInsert(file, members)
    // The offset is the end of LoginPage's text, just after print() and before the blank lines
    // that separate Footer.
    val offset = merge.getOffsetForInsert(file, 0, qn)!!
    assertEquals(page.textRange.endOffset, offset)
    // The inserted code starts with a newline and the class-body indent, so open_button lands on
    // its own line inside LoginPage.
    assertEquals("""
      import os


      class LoginPage:
          page_url = "https://example.com/"

          def open(self):
              pass
          print()
          open_button = (By.NAME, "open")


      class Footer:
          links = []

    """.trimIndent(), StringBuilder(file.text).insert(offset, code).toString())

    // An unknown class name puts the insert offset at the end of the file.
    assertEquals(file.textLength, merge.getOffsetForInsert(file, 0, "login.Missing"))
    val empty = PyFile(file.project, "empty.py")
    // For an empty file, the offset is 0, there are no existing names, and the code passes through
    // unchanged.
    assertEquals(0, merge.getOffsetForInsert(empty, 0, null))
    assertEquals(emptyList<String>(), merge.getExistingNames(empty, null))
    assertEquals("a", merge.getCodeToInsert(empty, "a"))
  }
}
