/*
 * Checks which string arguments of custom locator methods get an ElementNameReference. A library
 * class Locators declares five methods that differ in name and return type, each call passes
 * string literals, and the test reads the reference list of every literal.
 */
package com.intellij.selenium.jvm

import com.intellij.psi.PsiClassType
import com.intellij.psi.impl.java.PsiClassImpl
import com.intellij.psi.impl.java.PsiMethodImpl
import com.intellij.selenium.shared.dom.ElementNameReference
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class SeleniumCustomByReferenceTest {
  @TempDir
  lateinit var dir: File

  @Test
  fun `H1 the first argument of byTestId-style calls returning By or WebElement is an element name reference`() {
    val fixture = JvmFixture(dir)
    val by = fixture.library("org.openqa.selenium.By")
    val byCss = fixture.library("org.openqa.selenium.By.ByCssSelector", supers = listOf(PsiClassType(by)))
    val webElement = fixture.library("org.openqa.selenium.WebElement")
    // Every helper method takes two String parameters, id and extra, so a second argument can be
    // passed and checked too.
    fun m(name: String, returns: PsiClassType?) = PsiMethodImpl(name, returns, listOf("id", "extra").map { com.intellij.psi.impl.java.PsiParameterImpl(it, type("String")) })
    val byTestId = m("byTestId", PsiClassType(by))
    val selector = m("selector", PsiClassType(byCss))
    val elementByTestId = m("elementByTestId", PsiClassType(webElement))
    val stringTestId = m("byDataTestId", type("java.lang.String"))
    val byId = m("byId", PsiClassType(by))
    val locators = fixture.library("com.example.Locators", byTestId, selector, elementByTestId, stringTestId, byId)
    val args = listOf(str("login"), str("submit"), str("name"), str("second"), str("text"), str("id"))
    val calls = listOf(call(ref("Locators", locators), byTestId, args[0]), call(ref("Locators", locators), selector, args[1]),
                       call(null, elementByTestId, args[2], args[3]), call(null, stringTestId, args[4]), call(null, byId, args[5]))
    fixture.javaFile("main/LoginTest.java", PsiClassImpl("LoginTest").withMembers(PsiMethodImpl("login", null, body = calls)))

    // Only the first arguments of byTestId-like names that return By, a By subclass or WebElement
    // gain the reference. "second" sits in the second position, byDataTestId returns String, and
    // byId does not count.
    assertEquals(listOf(true, true, true, false, false, false), args.map { arg -> arg.references.any { it is ElementNameReference } })
  }
}
