/*
 * Loads a fixed shop page from a temporary file into one headless Chromium shared by the class and
 * tests PageInspector on it. The tests cover picking an element by click, finding elements by
 * XPath or CSS, the locators built with their priorities, the text setting, the page class
 * generated from picked elements, and the highlight box. start waits until the page script has
 * defined window.intellijPageObject, so no test runs before the inspector is injected. Locators
 * are checked in two places: against the live page with document.evaluate and querySelectorAll,
 * and against a PSI parse of the page's outerHTML through XPathSupport.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.ide.highlighter.HtmlFileType
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag
import com.intellij.selenium.shared.pageobject.browser.page.ExtendedLocatorType
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.browser.page.PageElement
import com.intellij.selenium.shared.pageobject.browser.page.PageInspector
import com.intellij.selenium.shared.pageobject.browser.page.firstCssLocatorString
import com.intellij.selenium.shared.pageobject.browser.page.firstXPathLocatorString
import com.intellij.selenium.shared.pageobject.browser.page.getSelectorString
import com.intellij.selenium.shared.pageobject.browser.page.toPageElementItem
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.settings.SeleniumSettings
import com.intellij.selenium.shared.settings.SeleniumSettingsState
import com.intellij.testFramework.LightVirtualFile
import com.intellij.ui.jcef.JBCefApp
import com.intellij.ui.jcef.JBCefBrowser
import com.intellij.ui.jcef.executeJavaScriptAsync
import org.intellij.plugins.xpathView.support.XPathSupport
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

/** PO2 on a page written here, in a real headless Chromium (one for the class), through PageInspector. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class PageInspectorBrowserTest {
  /**
   * The two ul.menu lists share class and the text Home, and the second list's last item has an
   * aria-label. The span mixes single and double quotes. The last paragraph splits its text around
   * a b element.
   */
  private val page = """
    <html><head><title>Shop</title></head><body>
    <form id="login">
      <input name="user" type="text">
      <input id="pass" name="pass" type="password">
      <button class="btn primary" data-test="submit">Sign in</button>
    </form>
    <ul class="menu"><li class="item">Home</li><li class="item">News</li></ul>
    <ul class="menu"><li class="item">Home</li><li class="item" aria-label="Contact us">Contact</li></ul>
    <p><span>It's "quoted"</span></p>
    <p>Free delivery over <b>50</b></p>
    </body></html>
  """.trimIndent()
  private val disposable = Disposer.newDisposable()
  /**
   * Completed by the pick callback. A CompletableFuture completes only once, so only the first
   * pick in the class is kept.
   */
  private val picked = CompletableFuture<PageElement>()
  private lateinit var browser: JBCefBrowser
  private lateinit var inspector: PageInspector

  @BeforeAll
  fun start(@TempDir dir: Path) {
    assumeTrue(JBCefApp.isSupported(), "chromium and chromium-driver are not installed")
    val file = dir.resolve("shop.html").toFile().apply { writeText(page) }
    val client = JBCefApp.getInstance().createClient()
    // Registered under disposable, so stop releases the browser together with the inspector.
    browser = JBCefBrowser.createBuilder().setClient(client).build().also { Disposer.register(disposable, it) }
    inspector = PageInspector(browser, { picked.complete(it) }, disposable)
    // The inspector becomes the client's load handler before loadURL, so the first load already
    // reaches it.
    client.addLoadHandler(inspector, browser.cefBrowser)
    browser.loadURL(file.toURI().toString())
    waitFor("typeof window.intellijPageObject", "object")
  }

  @AfterAll
  fun stop() = Disposer.dispose(disposable)

  /**
   * Waits up to ten seconds for the script result. The body must use return to yield a value.
   */
  private fun js(body: String): String? = browser.executeJavaScriptAsync(body).blockingGet(10, TimeUnit.SECONDS)

  private fun waitFor(expression: String, expected: String) {
    val end = System.currentTimeMillis() + 15_000
    // String(...) turns any result into text, undefined included, so the comparison is always
    // between strings. For example, typeof of a defined object gives "object".
    while (js("return String($expression)") != expected) {
      assertTrue(System.currentTimeMillis() < end, "page never had $expression == $expected")
      Thread.sleep(50)
    }
  }

  private fun byXPath(xpath: String) = inspector.findPageElementByXPathAsync(xpath).blockingGet(10, TimeUnit.SECONDS)

  /**
   * The expression is placed inside a JavaScript template literal, so it must not contain a
   * backtick. The result is the match count as a string, for example "1".
   */
  private fun matchesInPage(xpath: String) =
    js("return document.evaluate(`$xpath`, document, null, XPathResult.ORDERED_NODE_SNAPSHOT_TYPE, null).snapshotLength")

  /** The tags the XPath finds over the page's outerHTML, as the structure tree sees the page. */
  private fun tagsInSnapshot(xpath: String): List<XmlTag> {
    // !! fails the test if the script returns null.
    val html = js("return document.documentElement.outerHTML")!!
    val file = PsiManager.getInstance(project).findFile(LightVirtualFile("page.html", HtmlFileType.INSTANCE, html)) as XmlFile
    @Suppress("UNCHECKED_CAST")
    return XPathSupport.getInstance().createXPath(file, xpath).evaluate(file.document) as List<XmlTag>
  }

  /**
   * This is initialised with the instance, before any test calls tagsInSnapshot, even though it is
   * declared after that function.
   */
  private val project = Project("po-browser", null)

  @Test
  fun `PO2 a click with selection on delivers the picked element`() {
    // Selection mode is switched on, and the test waits until the page's highlighter reports it is
    // on before clicking.
    inspector.isSelectionMode = true
    waitFor("window.intellijPageObject.highlighter.toggleOn", "true")
    // A mousemove at the button's centre is sent before the click at the same point, as a real
    // pointer would do.
    js("""
      const r = document.querySelector('button').getBoundingClientRect();
      const x = r.left + r.width / 2, y = r.top + r.height / 2;
      document.dispatchEvent(new MouseEvent('mousemove', {clientX: x, clientY: y, bubbles: true}));
      document.elementFromPoint(x, y).click();
    """)
    // get fails with a TimeoutException if nothing is picked within ten seconds.
    val element = picked.get(10, TimeUnit.SECONDS)
    // A pick switches selection mode off again.
    assertFalse(inspector.isSelectionMode)
    assertEquals("button.btn.primary", element.caption)
    assertEquals(mapOf("tag" to "button", "class" to "btn primary", "data-test" to "submit", "text" to "Sign in"), element.attributes)
    // data-test ranks above class, so it heads both the XPath and the CSS locators, while the
    // caption still uses the tag and classes.
    assertEquals("//button[@data-test='submit']", element.firstXPathLocatorString)
    assertEquals("button[data-test=\"submit\"]", element.firstCssLocatorString)
    // The first four XPath locators carry priorities 1 to 4, in that order.
    assertEquals(listOf(1, 2, 3, 4), element.locators["xpath"]!!.map { it.priority }.take(4))
    // The first CSS locator must match exactly one node in the page, and the first XPath locator
    // exactly one tag in the PSI parse.
    assertEquals("1", js("return document.querySelectorAll(`${element.firstCssLocatorString}`).length"))
    assertEquals(listOf("submit"), tagsInSnapshot(element.firstXPathLocatorString).map { it.getAttributeValue("data-test") })
    val item = element.toPageElementItem()
    // Without an explicit type, the item selects the data attribute locator, shown as "data-test =
    // submit".
    assertEquals(LocatorType.DATA, item.selectedLocatorType.type)
    assertEquals("data-test = submit", item.getSelectorString(item.selectedLocatorType))
    // The overlay is last in the page, so the structure tree leaves it out and positions of page elements hold.
    assertEquals("true", js("return document.body.lastElementChild.className.includes('intellij-idea-highlighter')"))
  }

  @Test
  fun `PO2 lookups by XPath and CSS, with unique locators for nested duplicates, and null for none`() {
    // (//ul)[2]/li[2] is the Contact item, whose aria-label makes it unique.
    val contact = byXPath("(//ul)[2]/li[2]")!!
    assertEquals("//li[@aria-label='Contact us']", contact.firstXPathLocatorString)
    val home = byXPath("(//ul)[2]/li[1]")!!
    // Text and class are shared with the first list, so only a path tells this item apart.
    assertEquals("/html/body/ul[2]/li[1]", home.firstXPathLocatorString)
    // The CSS form follows the same path, using nth-of-type where the XPath uses an index.
    assertEquals("html > body > ul:nth-of-type(2) > li:nth-of-type(1)", home.firstCssLocatorString)
    // Every XPath locator of both items must match exactly one node in the page, not only the
    // first one.
    for (xpath in contact.locators["xpath"]!!.map { it.locator } + home.locators["xpath"]!!.map { it.locator }) {
      assertEquals("1", matchesInPage(xpath), xpath)
    }
    assertEquals(listOf("Home"), tagsInSnapshot(home.firstXPathLocatorString).map { it.value.trimmedText })
    val pass = inspector.findPageElementByCssAsync("#pass").blockingGet(10, TimeUnit.SECONDS)!!
    assertEquals(mapOf("tag" to "input", "id" to "pass", "name" to "pass", "type" to "password"), pass.attributes)
    // For the password input, id comes first, then name, then type.
    assertEquals(listOf("//input[@id='pass']", "//input[@name='pass']", "//input[@type='password']"),
                 pass.locators["xpath"]!!.map { it.locator }.take(3))
    assertEquals(LocatorType.ID, pass.toPageElementItem().selectedLocatorType.type)
    // A missing element and a malformed XPath or CSS expression all give null instead of an
    // exception.
    assertNull(byXPath("//table"))
    assertNull(byXPath("//*[")) // not an XPath
    assertNull(inspector.findPageElementByCssAsync(".missing").blockingGet(10, TimeUnit.SECONDS))
    assertNull(inspector.findPageElementByCssAsync("li[").blockingGet(10, TimeUnit.SECONDS))
  }

  @Test
  fun `PO3 elements picked on the page become fields of the generated page class`() {
    // single with a predicate fails unless exactly one framework uses the Python page object
    // template.
    val framework = ExtensionPointName<PageObjectFramework>("com.intellij.selenium.pageObjectFramework").extensionList
      .single { it.templateName == "Selenium Python Page Object.py" }
    val submit = byXPath("//button")!!.toPageElementItem()
    val pass = inspector.findPageElementByCssAsync("#pass").blockingGet(10, TimeUnit.SECONDS)!!.toPageElementItem()
    // An explicit locator type overrides the default choice. Home is forced to XPATH and the
    // delivery paragraph to TEXT.
    val home = byXPath("(//ul)[2]/li[1]")!!.toPageElementItem(ExtendedLocatorType(LocatorType.XPATH, false, null))
    val delivery = byXPath("//b/..")!!.toPageElementItem(ExtendedLocatorType(LocatorType.TEXT, false, null))
    // The URL holds double quotes to test escaping. With "submit_button" in the list, the submit
    // field is expected as submit_button2 below.
    val page = PageObjectGenerator().generateCode(project, "ShopPage", "https://shop.test/?q=\"x\"", framework,
                                                  listOf(submit, pass, home, delivery), listOf("submit_button"), null)
    assertEquals("ShopPage.py", page.fileName)
    val lines = page.code.lines().map { it.trim() }
    assertTrue("page_url = \"https://shop.test/?q=\\\"x\\\"\"" in lines, page.code)
    // The CSS selector uses single quotes, so it fits inside the double-quoted Python string.
    assertTrue("submit_button2 = (By.CSS_SELECTOR, \"[data-test='submit']\")" in lines, page.code)
    assertTrue("pass_input = (By.ID, \"pass\")" in lines, page.code)
    assertTrue("item_li = (By.XPATH, \"/html/body/ul[2]/li[1]\")" in lines, page.code)
    // The generated text XPath is cut out of its line and run on the page again. It must find the
    // paragraph whose own text, without the bold 50, is "Free delivery over".
    val text = lines.single { "normalize-space" in it }.substringAfter("By.XPATH, \"").removeSuffix("\")")
    assertEquals("Free delivery over", byXPath(text)?.attributes?.get("text"), text)
  }

  @Test
  fun `PO2 text enters locators only when the setting allows it`() {
    val settings = SeleniumSettingsState.getInstance()
    // The settings are shared application state, so the old state is restored in finally, even
    // when an assertion fails.
    val before = settings.state
    try {
      settings.loadState(SeleniumSettings(useTextInPageObjectLocators = false))
      // (//li)[2] is News in the first list. With text switched off, none of its XPath locators
      // may use text().
      assertFalse(byXPath("(//li)[2]")!!.locators["xpath"]!!.any { "text()" in it.locator })
      settings.loadState(SeleniumSettings(useTextInPageObjectLocators = true))
      assertEquals("//li[normalize-space(text())='News']", byXPath("(//li)[2]")!!.firstXPathLocatorString)
      val quoted = byXPath("//span")!!
      assertEquals("It's \"quoted\"", quoted.attributes["text"])
      // The text holds both quote kinds, which one quoted literal cannot contain. So it is split
      // at the apostrophe into concat('It', "'", 's "quoted"').
      assertEquals("//span[normalize-space(text())=concat('It', \"'\", 's \"quoted\"')]", quoted.firstXPathLocatorString)
      assertEquals("1", matchesInPage(quoted.firstXPathLocatorString))
    }
    finally {
      settings.loadState(before)
    }
  }

  @Test
  fun `PO2 highlighting shows a box over the element and hides it again`() {
    // Selects highlighter boxes that are displayed and let pointer events pass through.
    val box = "[...document.querySelectorAll('.intellij-idea-highlighter')].filter(d => d.style.display === 'block' && d.style.pointerEvents === 'none')"
    // The call runs on the Swing event thread and returns only after it has finished there.
    SwingUtilities.invokeAndWait { inspector.highlightElement("//input[@name='user']") }
    waitFor("$box.length", "1")
    val user = js("const r = document.querySelector('input[name=user]').getBoundingClientRect(); return r.left + ',' + r.top")
    // The box's left and top must equal the input's bounding rectangle, compared as numbers joined
    // by a comma.
    assertEquals(user, js("const d = $box[0]; return parseFloat(d.style.left) + ',' + parseFloat(d.style.top)"))
    // Passing null removes the highlight, so no visible box may remain.
    SwingUtilities.invokeAndWait { inspector.highlightElement(null) }
    waitFor("$box.length", "0")
  }
}
