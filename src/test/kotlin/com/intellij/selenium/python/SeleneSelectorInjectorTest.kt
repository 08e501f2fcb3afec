/*
 * Checks that the Selene selector injector puts XPath or CSS into Python string literals passed to
 * selene search calls, and nothing into other strings. Each test builds a small PSI tree by hand
 * with the leaf, with, call and file helpers, then passes literals to injected(). That helper asks
 * the registered injector through a recording registrar and returns (language id, text) pairs.
 * Whether a call counts depends on the file's import line and on what the callee resolves to, so
 * the whole file must be built before injected() is called.
 */
package com.intellij.selenium.python

import com.intellij.lang.Language
import com.intellij.lang.injection.MultiHostInjector
import com.intellij.lang.injection.MultiHostRegistrar
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageUtil
import com.jetbrains.python.psi.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class SeleneSelectorInjectorTest {
  private val project = Project("selene", null)
  /**
   * single() fails the test unless exactly one registered multi-host injector is a
   * SeleneSelectorInjector.
   */
  private val injector = ExtensionPointName<MultiHostInjector>("com.intellij.multiHostInjector").extensionList.single { it is SeleneSelectorInjector }

  private fun leaf(text: String) = LeafPsiElement(null, text)
  /**
   * Adds the children and returns the receiver, so nested trees can be written as one expression.
   */
  private fun <T : PsiElementBase> T.with(vararg children: PsiElement): T = apply { withChildren(*children) }
  /**
   * The callee reference resolves to target, or to nothing when target is null. The arguments sit
   * between paren leaves, so separators such as ", " must be passed as leaves too.
   */
  private fun call(callee: String, target: PsiElement?, vararg args: PsiElement) =
    PyCallExpression().with(PyReferenceExpression(callee, target), PyArgumentList().with(leaf("("), *args, leaf(")")))
  private fun file(name: String, vararg content: PsiElement) = PyFile(project, name).with(*content)

  /** What the host gets from the injector for the element: (language id, injected text) of each injection. */
  private fun injected(element: PsiElement): List<Pair<String, String>> {
    // The element must be of a type the injector declares; otherwise the host would never ask it,
    // and an injection found here would mean nothing.
    assertTrue(injector.elementsToInjectIn().any { it.isInstance(element) })
    val registrar = MultiHostRegistrar.Recorder()
    injector.getLanguagesToInject(registrar, element)
    return registrar.injections.map { it.language().id to it.file().text }
  }

  @Test
  fun `P1 selector strings in selene calls get XPath or CSS by their start, other strings nothing`() {
    val jquery = file("jquery_style.py", PyFunction("s"), PyFunction("ss"))
    val (s, ss) = jquery.children.map { it as PyFunction }
    val selectors = listOf("'#login'", "\"//div\"", "'./a'", "'..'", "'(//a)[1]'", "''", "r'.item'", "'div/a'")
      .map { PyStringLiteralExpression(it) }
    // Even indexes call s and odd indexes call ss, each resolving to the matching function in
    // jquery_style.py, so both search names are covered.
    val calls = selectors.mapIndexed { i, it -> call(if (i % 2 == 0) "s" else "ss", if (i % 2 == 0) s else ss, it) }
    val browserCall = PyStringLiteralExpression("'//button'")
    val printed = PyStringLiteralExpression("'#login'")
    file("test_login.py", leaf("from selene.support.jquery_style import s, ss\n"), *calls.toTypedArray(),
         call("browser.element", null, browserCall), call("print", null, printed))

    // Only the start decides: '/', './', '..' and '(' give XPath, and anything else gives CSS. So
    // '' gives CSS with empty text, r'.item' gives CSS with the prefix and quotes dropped, and
    // 'div/a' gives CSS even though it contains a slash.
    assertEquals(listOf("CSS" to "#login", "XPath" to "//div", "XPath" to "./a", "XPath" to "..", "XPath" to "(//a)[1]",
                        "CSS" to "", "CSS" to ".item", "CSS" to "div/a"), selectors.flatMap { injected(it) })
    // browser.element needs no resolve target here, because this file imports from selene; print
    // is not a search call, so its literal gets nothing.
    assertEquals(listOf("XPath" to "//button"), injected(browserCall))
    assertEquals(emptyList<Any>(), injected(printed))

    val unmentioned = PyStringLiteralExpression("'//button'")
    // The same browser.element call, in a file that never mentions selene, gets no injection.
    file("test_plain.py", leaf("from helpers import browser\n"), call("browser.element", null, unmentioned))
    assertEquals(emptyList<Any>(), injected(unmentioned))
  }

  @Test
  fun `P1 only search functions resolved into selene's modules, at module or class level, count`() {
    val elements = file("elements.py", PyTargetExpression("all_first"), PyTargetExpression("click"))
    val entity = file("entity.py", PyClass("Browser").with(PyFunction("element"), PyFunction("helper").with(PyFunction("find"))))
    val helpers = file("helpers.py", PyFunction("s"))
    val browser = entity.children.single() as PyClass
    val (element, helper) = browser.children.map { it as PyFunction }
    fun arg() = PyStringLiteralExpression("'#a'")
    // Each pair is a call with an '#a' argument and whether that argument should get CSS; the
    // notes on the right give the reason for each case.
    val cases = listOf(
      call("driver.element", element, arg()) to true,              // method of a class in entity.py
      call("els.all_first", elements.children[0], arg()) to true,  // name defined in elements.py
      call("my.find", helper.children.single(), arg()) to false,    // function nested in a function
      call("find", browser, arg()) to false,                        // a bare name other than s/ss is not resolved
      call("s", helpers.children.single(), arg()) to false,         // resolved outside selene
      call("b.click", elements.children[1], arg()) to false,        // not a search name
      call("browser.find_all", null, arg()) to true,                // browser.<name> needs no resolve
      call("driver.browser.s", null, arg()) to false,               // only calls on "browser" itself
    )
    // Every case shares one file that imports selene, so only the resolve target and the call name
    // differ between them.
    file("test_site.py", leaf("import selene\n"), *cases.map { it.first }.toTypedArray())
    for ((c, expected) in cases) {
      val literal = c.argumentList.children.single()
      // c.text is the failure message, so a failed assertion shows which call it came from.
      assertEquals(if (expected) listOf("CSS" to "#a") else emptyList(), injected(literal), c.text)
    }
  }

  @Test
  fun `P1 the language comes from the first argument and a concatenation is injected once, marked as partial`() {
    val first = PyStringLiteralExpression("'//div'")
    val part = PyStringLiteralExpression("'[@id=\"'")
    val concatenation = PyBinaryExpression().with(part, leaf(" + "), PyReferenceExpression("name", null))
    val second = PyStringLiteralExpression("'a'")
    val nonLiteralFirst = PyStringLiteralExpression("'a'")
    // The first call's first argument is an XPath literal, so its later string arguments are XPath
    // too. The second call starts with a reference, so its arguments get no language.
    file("test_concat.py", leaf("from selene import browser\n"), call("browser.s", null, first, leaf(", "), concatenation, leaf(", "), second),
         call("browser.s", null, PyReferenceExpression("css", null), leaf(", "), nonLiteralFirst))

    // 'a' gets XPath only because it follows '//div' in the same call.
    assertEquals(listOf("XPath" to "a"), injected(second))
    assertEquals(emptyList<Any>(), injected(nonLiteralFirst))
    // The literal inside the concatenation gets nothing on its own; the whole binary expression is
    // injected once instead, with only the literal part as its text.
    assertEquals(emptyList<Any>(), injected(part))
    assertEquals(listOf("XPath" to "[@id=\""), injected(concatenation))
    val xpath = Language.findLanguageByID("XPath")!!
    // Reads the FRANKENSTEIN_INJECTION flag from the cached injected XPath file; true marks an
    // injection whose text is only part of the value built at run time.
    fun partial(e: PsiElement) = InjectedLanguageUtil.getCachedInjectedFileWithLanguage(e, xpath)!!.getUserData(InjectedLanguageUtil.FRANKENSTEIN_INJECTION)
    assertEquals(true, partial(concatenation))
    assertEquals(listOf("XPath" to "//div"), injected(first))
    // A plain literal injection leaves the flag unset, so it reads null rather than false.
    assertNull(partial(first))
  }
}
