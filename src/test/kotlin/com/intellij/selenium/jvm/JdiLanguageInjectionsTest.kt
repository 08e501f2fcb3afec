/*
 * Checks which JDI Light locator strings get a CSS or XPath injection, both in annotation values
 * and in arguments of locator methods, and that nothing is injected when the JDI library class is
 * absent. Each test registers the library classes on a JvmFixture, builds a Java PSI tree by hand
 * with the fixture's helpers, and puts it into a file. It then reads the (language id, text) pairs
 * that injected reports for each string literal. The expected lists line up position by position
 * with the literal lists, so their order is part of each assertion.
 */
package com.intellij.selenium.jvm

import com.intellij.psi.PsiModifier
import com.intellij.psi.impl.java.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class JdiLanguageInjectionsTest {
  @TempDir
  lateinit var dir: File

  /**
   * Passed to JvmFixture, these qualified names become library classes seen by the main module;
   * the last test leaves them out to get a project without JDI Light.
   */
  private val ui = "com.epam.jdi.light.elements.pageobjects.annotations.locators.UI"
  private val table = "com.epam.jdi.light.elements.pageobjects.annotations.locators.JTable"

  @Test
  fun `H4 JDI markup locators get XPath or CSS by their start, text and indexed or placeholder selectors nothing`() {
    val fixture = JvmFixture(dir, ui)
    // A static final constant whose value carries the root prefix; field c concatenates it with
    // ".menu", and only that right-hand literal receives CSS, as the last assertion expects.
    val root = PsiFieldImpl("ROOT", type("String"), str("*root*"), modifiers = setOf(PsiModifier.STATIC, PsiModifier.FINAL))
    val values = listOf("#login", "//div[@id='a']", "*root*//form", "./span", "*root*.item", "a[title='%s']", "['Submit']", "=Submit",
                        "li[2]", "#%s", "#{name}", "input[name='{name}']").map { str(it) }
    val tableRoot = str("#users")
    val tableOther = str("#size")
    val rootPart = str(".menu")
    // Fields f0 to f11 each carry one literal as the annotation's unnamed value. Table field t has
    // two named attributes, of which only root is injected, and c holds the constant
    // concatenation.
    val fields = values.mapIndexed { i, it -> field("f$i", "UIElement", ann(ui, it)) } +
                 field("t", "Table", ann(table, "root" to tableRoot, "size" to tableOther)) +
                 field("c", "UIElement", ann(ui, plus(ref("ROOT", root), rootPart)))
    fixture.javaFile("main/Page.java", PsiClassImpl("Page").withMembers(root, *fields.toTypedArray()))

    // Twelve inner lists, one per literal in values, each either empty or holding the single
    // injection expected for that literal.
    assertEquals(listOf(listOf("CSS" to "#login"), listOf("XPath" to "//div[@id='a']"), listOf("XPath" to "//form"), listOf("XPath" to "./span"),
                        listOf("CSS" to ".item"), listOf("CSS" to "a[title='%s']"), emptyList(), emptyList(), emptyList(), emptyList(),
                        emptyList(), listOf("CSS" to "input[name='{name}']")), values.map { injected(it) })
    assertEquals(listOf("CSS" to "#users"), injected(tableRoot))
    assertEquals(emptyList<Any>(), injected(tableOther))
    assertEquals(listOf("CSS" to ".menu"), injected(rootPart))
  }

  @Test
  fun `H4 locator arguments of UIFactory and ICoreElement search methods are injected, others not`() {
    val fixture = JvmFixture(dir, ui)
    // The same "$" name is declared on UIFactory and on Helpers; only the UIFactory call's
    // argument is injected, so the declaring class decides, not the name alone.
    val element = method("\$", "UIElement", "locator")
    // Neither element(name) nor UIFactory.find(locator) gets an injection, even though both take a
    // String.
    val named = method("element", "UIElement", "name")
    val factoryFind = method("find", "UIElement", "locator")
    val factory = fixture.library("com.epam.jdi.light.elements.init.UIFactory", element, named, factoryFind)
    // ICoreElement.find is called without a qualifier from Steps, which lists ICoreElement as its
    // supertype; its argument "..//a" receives XPath.
    val find = method("find", "UIElement", "by")
    val core = fixture.library("com.epam.jdi.light.elements.interfaces.base.ICoreElement", find)
    val otherElement = method("\$", "UIElement", "locator")
    val other = fixture.library("com.example.Helpers", otherElement)
    // Index 2, "[*'Submit']", passed to UIFactory.$, gets nothing. Index 6, "div", is joined with
    // " > a" and yields one CSS injection over the whole text "div > a", reported on the first
    // operand.
    val args = listOf(str("#login"), str("..//a"), str("[*'Submit']"), str("#name"), str("#find"), str("#other"), str("div"))
    val calls = listOf(call(ref("UIFactory", factory), element, args[0]), call(null, find, args[1]), call(ref("UIFactory", factory), element, args[2]),
                       call(ref("UIFactory", factory), named, args[3]), call(ref("UIFactory", factory), factoryFind, args[4]),
                       call(ref("Helpers", other), otherElement, args[5]), call(ref("UIFactory", factory), element, plus(args[6], str(" > a"))))
    fixture.javaFile("main/Steps.java", PsiClassImpl("Steps", listOf(com.intellij.psi.PsiClassType(core)))
      .withMembers(PsiMethodImpl("run", null, body = calls)))

    // One entry per argument in args order; the literal " > a" is not in args and is not checked
    // on its own.
    assertEquals(listOf(listOf("CSS" to "#login"), listOf("XPath" to "..//a"), emptyList(), emptyList(), emptyList(), emptyList(),
                        listOf("CSS" to "div > a")), args.map { injected(it) })
  }

  @Test
  fun `H4 nothing is injected without JDI Light`() {
    // The fixture is built without library names, so the UI annotation on the field resolves to no
    // library class.
    val value = str("#login")
    JvmFixture(dir).javaFile("main/Page.java", PsiClassImpl("Page").withMembers(field("f", "UIElement", ann(ui, value))))
    assertEquals(emptyList<Any>(), injected(value))
  }
}
