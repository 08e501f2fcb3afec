/*
 * Lets a string literal be treated as a JUnit tag name: getReferences wraps the whole element in
 * one TestTagReference, which offers completion from the project-wide tag list built by
 * getJUnitTags and checks the text typed there. A value is accepted only if it is non-blank after
 * trimming and contains none of the characters space, comma, parentheses, &, | or !.
 */
package com.intellij.selenium.jvm.junit

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.icons.AllIcons
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.intellij.util.ProcessingContext
import javax.swing.Icon

internal class JUnitReferenceInjector : ReferenceInjector() {
  override fun getId(): String = "junit-tag"
  override fun getDisplayName(): String = SeleniumJvmBundle.message("selenium.inject.junit.tag")
  override fun getIcon(): Icon = AllIcons.Nodes.TestGroup

  /**
   * The given range is ignored, so the one reference always covers the entire element.
   */
  override fun getReferences(element: PsiElement, context: ProcessingContext, range: TextRange): Array<PsiReference?> {
    return arrayOf(TestTagReference(element))
  }

  private class TestTagReference(element: PsiElement) : ExternalDefinitionReference(element), HighlightedReference {
    override fun getReferenceIcon(): Icon = AllIcons.Nodes.TestGroup
    override fun getReferenceTypeName(): String = SeleniumJvmBundle.message("selenium.ref.junit.tag")
    override fun getReferenceVariants(): Collection<String> = element.project.getJUnitTags()

    override fun validate(value: String): Boolean {
      val trimmed = value.trim()
      // Trimming comes first, so " smoke " passes, while "a&b", "x y" and "   " are rejected.
      if (trimmed.isBlank() || invalidTagCharacters.containsMatchIn(trimmed)) {
        return false
      }
      return true
    }

    companion object {
      private val invalidTagCharacters: Regex = "[ ,()&|!]".toRegex()
    }
  }
}
