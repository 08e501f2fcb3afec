/*
 * Tests the SelenideEmptyMatchText inspection by building a Java file in a JvmFixture, running the
 * inspection's visitor over every element of it, and collecting the elements whose visit passes
 * isRefusal. The first test builds Condition.text and matchText calls with three kinds of empty
 * argument, one non-empty argument, and a same-named method of another class, and expects exactly
 * the three empty arguments in source order. The second test checks that buildVisitor returns the
 * shared empty visitor when the file's module does not have Selenide.
 */
package com.intellij.selenium.jvm

import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiModifier
import com.intellij.psi.impl.java.PsiClassImpl
import com.intellij.psi.impl.java.PsiFieldImpl
import com.intellij.psi.impl.java.PsiMethodImpl
import com.intellij.psi.util.descendants
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class SelenideEmptyMatchTextInspectionTest {
  @TempDir
  lateinit var dir: File

  /**
   * The tool is found by its shortName attribute in the plugin registration, so renaming that
   * attribute there breaks every test here.
   */
  private val tool = registered("com.intellij.localInspection", "shortName", "SelenideEmptyMatchText") as LocalInspectionTool

  /**
   * Each file gets a fresh ProblemsHolder, so reports are tied to that file; the last argument is
   * isOnTheFly.
   */
  private fun visitor(file: PsiFile) = tool.buildVisitor(ProblemsHolder(InspectionManager.getInstance(file.project), file, true), true)

  /** The elements whose report meets the licence check (the message comes from the gated bundle). */
  private fun reported(file: PsiFile, visitor: PsiElementVisitor): List<PsiElement> =
    file.descendants().filter { isRefusal { it.accept(visitor) } }.toList()

  @Test
  fun `H3 text and matchText of Condition with an empty string are reported`() {
    // Passing the SelenideElement class name puts Selenide on the fixture's module, and the
    // visitor needs that before it checks anything.
    val fixture = JvmFixture(dir, "com.codeborne.selenide.SelenideElement")
    val text = method("text", "com.codeborne.selenide.Condition", "text")
    val matchText = method("matchText", "com.codeborne.selenide.Condition", "regex")
    val condition = fixture.library("com.codeborne.selenide.Condition", text, matchText)
    val otherText = method("text", "String", "value")
    val other = fixture.library("com.example.Texts", otherText)
    // A static final String field whose initialiser is an empty literal, so a reference to it
    // counts as empty through its constant value.
    val empty = PsiFieldImpl("EMPTY", type("String"), str(""), modifiers = setOf(PsiModifier.STATIC, PsiModifier.FINAL))
    val emptyLiteral = str("")
    val emptyConstant = ref("EMPTY", empty)
    val emptyConcatenation = plus(str(""), str(""))
    val checks = listOf(call(ref("Condition", condition), text, emptyLiteral), call(ref("Condition", condition), matchText, emptyConstant),
                        call(ref("Condition", condition), text, emptyConcatenation), call(ref("Condition", condition), text, str("Welcome")),
                        call(ref("Texts", other), otherText, str("")))
    val file = fixture.javaFile("main/LoginTest.java", PsiClassImpl("LoginTest").withMembers(empty, PsiMethodImpl("check", null, body = checks)))

    // The order follows the descendants walk. "Welcome" is absent and so is Texts.text(""), so
    // both the argument value and the Condition receiver decide a report.
    assertEquals(listOf<PsiElement>(emptyLiteral, emptyConstant, emptyConcatenation), reported(file, visitor(file)))
  }

  @Test
  fun `H3 nothing is checked outside Selenide modules`() {
    val fixture = JvmFixture(dir)
    // Selenide is visible only to module "ui", while inMain lives in main, so inMain also gets the
    // empty visitor.
    fixture.library("com.codeborne.selenide.SelenideElement", modules = listOf(fixture.module("ui")))
    val text = method("text", "com.codeborne.selenide.Condition", "text")
    val condition = fixture.library("com.codeborne.selenide.Condition", text)
    val inMain = fixture.javaFile("main/A.java", PsiClassImpl("A").withMembers(PsiMethodImpl("a", null, body = listOf(call(ref("Condition", condition), text, str(""))))))
    val noSelenide = JvmFixture(File(dir, "other")).javaFile("main/B.java", PsiClassImpl("B"))

    assertSame(PsiElementVisitor.EMPTY_VISITOR, visitor(inMain))
    assertSame(PsiElementVisitor.EMPTY_VISITOR, visitor(noSelenide))
  }
}
