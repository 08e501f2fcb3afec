/*
 * Tests the CSS support in WebDriver projects: an inspection suppressor for injected selectors and
 * a shorthand property inspection on getCssValue arguments. injectedCss injects CSS into a string
 * literal by hand, so the suppressor sees an element of injected CSS whose host is a Java string.
 * The first test then checks which host positions and which inspection ids are suppressed. The
 * shorthand test builds the inspection's visitor and runs it over every element of the file.
 */
package com.intellij.selenium.jvm

import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.InspectionSuppressor
import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.lang.css.CSSLanguage
import com.intellij.lang.injection.MultiHostRegistrar
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.impl.java.*
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry
import com.intellij.psi.util.descendants
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class CssChecksTest {
  @TempDir
  lateinit var dir: File

  /**
   * The suppressor registered for the CSS language; the cast fails if it is not an
   * InspectionSuppressor.
   */
  private val suppressor = registered("com.intellij.lang.inspectionSuppressor", "language", "CSS") as InspectionSuppressor

  /** An element of the CSS the user injected into the host. */
  private fun injectedCss(host: PsiLanguageInjectionHost): PsiElement =
    MultiHostRegistrar.Recorder().apply {
      // Records one CSS injection over the host's value range, which leaves out the quotes, then
      // takes the first child of the single injected file.
      startInjecting(CSSLanguage.INSTANCE).addPlace(null, null, host, ElementManipulators.getValueTextRange(host)).doneInjecting()
    }.injections.single().file().firstChild

  @Test
  fun `H7 invalid tag reports are suppressed in CSS selectors held by variables, fields and assignments in WebDriver modules`() {
    // The WebDriver name marks this as a WebDriver project; the fixture in other below has no such
    // name.
    val fixture = JvmFixture(dir, "org.openqa.selenium.WebDriver")
    val inField = str("login-form > button")
    val inLocal = str("x-panel")
    val inConcatenation = str("x-list ")
    val assigned = str("x-item")
    val argument = str("x-arg")
    // A local whose initializer concatenates "x-list " with "li"; only the left operand is
    // checked.
    val local = PsiLocalVariableImpl("selector", type("String"), plus(inConcatenation, str("li")))
    val find = method("cssSelector", "org.openqa.selenium.By", "selector")
    // Covers a local initializer, a concatenation in a local, the right side of an assignment and
    // an argument to By.cssSelector.
    val body = listOf(PsiLocalVariableImpl("s", type("String"), inLocal), local,
                      PsiAssignmentExpressionImpl(ref("s"), "=", assigned), call(ref("By"), find, argument))
    fixture.javaFile("main/LoginTest.java", PsiClassImpl("LoginTest").withMembers(field("f", "String", initializer = inField), PsiMethodImpl("t", null, body = body)))
    // A second project without WebDriver, used as the control.
    val otherModule = JvmFixture(File(dir, "other"))
    val elsewhere = str("x-tag")
    otherModule.javaFile("main/A.java", PsiClassImpl("A").withMembers(field("f", "String", initializer = elsewhere)))

    // Selectors held by a field, a local, a concatenation or an assignment are suppressed; the one
    // passed straight to cssSelector is not.
    assertEquals(listOf(true, true, true, true, false),
                 listOf(inField, inLocal, inConcatenation, assigned, argument).map { suppressor.isSuppressedFor(injectedCss(it), "CssInvalidHtmlTagReference") })
    // Only CssInvalidHtmlTagReference is suppressed, not other CSS inspections such as
    // CssUnknownProperty.
    assertFalse(suppressor.isSuppressedFor(injectedCss(inField), "CssUnknownProperty"))
    // The suppressor acts on the injected CSS, not on the Java literal that hosts it.
    assertFalse(suppressor.isSuppressedFor(inField, "CssInvalidHtmlTagReference"))
    // Outside a WebDriver project nothing is suppressed.
    assertFalse(suppressor.isSuppressedFor(injectedCss(elsewhere), "CssInvalidHtmlTagReference"))
  }

  /**
   * Of margin, color and border-color, the shorthands margin and border-color must be reported and
   * color must not.
   */
  @Test
  fun `H7 shorthand CSS properties in getCssValue strings are reported`() {
    val fixture = JvmFixture(dir, "org.openqa.selenium.WebDriver")
    val getCssValue = method("getCssValue", "String", "propertyName")
    // Tags each literal under INJECTED_REFERENCES with selenium-css-property, so that the strings
    // carry that reference kind.
    val properties = listOf("margin", "color", "border-color").map { str(it).apply { putUserData(ReferenceProvidersRegistry.INJECTED_REFERENCES, "selenium-css-property") } }
    val file = fixture.javaFile("main/StyleTest.java", PsiClassImpl("StyleTest").withMembers(
      PsiMethodImpl("t", null, body = properties.map { call(ref("button"), getCssValue, it) })))
    // Looks up the local inspection by its short name.
    val tool = registered("com.intellij.localInspection", "shortName", "CssShorthandPropertyUsage") as LocalInspectionTool
    // Builds the visitor on the fly with a problems holder for this file.
    val visitor = tool.buildVisitor(ProblemsHolder(InspectionManager.getInstance(fixture.project), file, true), true)

    // the report's message comes from the gated bundle, so each report meets the licence check
    assertEquals(listOf<PsiElement>(properties[0], properties[2]), file.descendants().filter { isRefusal { it.accept(visitor) } }.toList())
  }
}
