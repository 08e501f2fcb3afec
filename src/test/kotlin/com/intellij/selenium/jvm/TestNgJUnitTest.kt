/*
 * Tests the testng-group and junit-tag reference injectors, each chosen by id. A string host is
 * attached to a project code file, the injector's single reference covers the text inside the
 * quotes, and the test checks its variants and its validity. TestNG groups come from org.testng
 * @Test annotations, and JUnit tags come from Tag, Tags, IncludeTags and ExcludeTags. An
 * inspection suppressor for the TestNG groups inspection is checked alongside.
 */
package com.intellij.selenium.jvm

import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInspection.InspectionSuppressor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiReference
import com.intellij.psi.impl.java.*
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.selenium.shared.codeFile
import com.intellij.selenium.shared.injector
import com.intellij.selenium.shared.isValid
import com.intellij.util.ProcessingContext
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class TestNgJUnitTest {
  @TempDir
  lateinit var dir: File

  /** The reference the user-chosen injector [id] puts on a string of value [value] in the project. */
  private fun reference(fixture: JvmFixture, id: String, value: String): PsiReference {
    // codeFile attaches the literal to the project so the injector can reach the project's
    // annotations.
    val host = str(value).also { codeFile(fixture.project, it) }
    // The range skips the opening quote, so for "db" it runs from 1 to 3, and exactly one
    // reference is expected.
    return injector(id).getReferences(host, ProcessingContext(), TextRange(1, value.length + 1)).single()!!
  }
  private fun variants(reference: PsiReference) = reference.variants.map { (it as LookupElementBuilder).lookupString }
  private fun m(vararg annotations: com.intellij.psi.PsiAnnotation) = PsiMethodImpl("t", null, annotations = annotations.toList(), body = emptyList())

  @Test
  fun `T1 testng-group references complete the groups of TestNG tests and accept any name, the groups inspection is silenced`() {
    val fixture = JvmFixture(dir, "org.testng.annotations.Test")
    val test = "org.testng.annotations.Test"
    fixture.javaFile("main/T.java", PsiClassImpl("T").withMembers(
      m(ann(test, "groups" to PsiArrayInitializerMemberValueImpl(str("smoke"), str("fast")))), m(ann(test, "groups" to str("slow"))),
      m(ann(test, "groups" to str("smoke"), "enabled" to PsiLiteralExpressionImpl("true"))), m(ann(test)), m(ann("other.Test", "groups" to str("x")))))
    val reference = reference(fixture, "testng-group", "db")
    val suppressor = registered("com.intellij.lang.inspectionSuppressor", "implementationClass",
                                "com.intellij.selenium.jvm.testng.TestNgGroupsInspectionSuppressor") as InspectionSuppressor

    // Variants are sorted and deduplicated. "smoke" appears twice, and neither other.Test's "x"
    // nor the enabled flag adds anything.
    assertEquals(listOf("fast", "slow", "smoke"), variants(reference))
    assertTrue(isValid(reference))
    // A blank group name is invalid, even though any other name is accepted.
    assertFalse(isValid(reference(fixture, "testng-group", " ")))
    // The suppressor silences only the groupsTestNG inspection id, not others such as
    // UnusedDeclaration.
    assertTrue(suppressor.isSuppressedFor(str("x"), "groupsTestNG"))
    assertFalse(suppressor.isSuppressedFor(str("x"), "UnusedDeclaration"))
    // A fixture without TestNG offers no groups.
    assertEquals(emptyList<String>(), variants(reference(JvmFixture(File(dir, "b")), "testng-group", "db")))
  }

  @Test
  fun `T2 junit-tag references complete the tags of JUnit files and reject blank names and tag-expression characters`() {
    val junit = listOf("org.junit.jupiter.api.Tag", "org.junit.jupiter.api.Tags", "org.junit.platform.suite.api.IncludeTags",
                       "org.junit.platform.suite.api.ExcludeTags")
    val fixture = JvmFixture(dir, *junit.toTypedArray())
    val (tag, tags, include, exclude) = junit
    // The wildcard import lets the short annotation names resolve in this file.
    fixture.javaFile("main/T.java", LeafPsiElement(null, "import org.junit.jupiter.api.*;\n"), PsiClassImpl("T", annotations = listOf(
      ann(include, PsiArrayInitializerMemberValueImpl(str("nightly"), str("fast"))), ann(exclude, str("flaky")))).withMembers(
      m(ann(tag, str("fast"))), m(ann(tags, PsiArrayInitializerMemberValueImpl(ann(tag, str("db")), ann(tag, "value" to str("slow"))))),
      m(ann(tag, str(" ")))))
    // Other.java has no such import, so its "hidden" tag is not offered.
    fixture.javaFile("main/Other.java", PsiClassImpl("Other").withMembers(m(ann(tag, str("hidden")))))

    // Tags are gathered from @Tag, @Tag inside @Tags (with or without a value= name), @IncludeTags
    // and @ExcludeTags, then sorted; the blank tag is left out.
    assertEquals(listOf("db", "fast", "flaky", "nightly", "slow"), variants(reference(fixture, "junit-tag", "x")))
    // Surrounding spaces are tolerated. Names that are empty, blank, or contain a space, comma,
    // parenthesis, &, | or ! are rejected.
    assertEquals(listOf(true, true, false, false, false, false, false, false, false, false),
                 listOf("smoke", " smoke ", "", " ", "a b", "a,b", "(a)", "a&b", "a|b", "!a").map { isValid(reference(fixture, "junit-tag", it)) })
  }
}
