/*
 * Gathers the distinct, trimmed values of every reference of one class held by injection hosts in
 * a file. Blank values and values containing the completion placeholder are dropped.
 */
package com.intellij.selenium.shared.utils

import com.intellij.codeInsight.completion.CompletionUtil
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.SyntaxTraverser
import com.intellij.psi.impl.source.resolve.reference.PsiReferenceUtil

fun <T : PsiReferenceBase<*>> collectReferenceValues(file: PsiFile, refClass: Class<out T>): List<String> {
  // During completion the file is a copy with a placeholder at the caret, so the original file is
  // walked when one exists.
  return SyntaxTraverser.psiTraverser(CompletionUtil.getOriginalOrSelf(file))
    .filter(PsiLanguageInjectionHost::class.java)
    .asSequence()
    .flatMap {
      // Multi-references are split into their parts, so a matching inner reference is not hidden
      // behind its wrapper.
      it.references.asSequence().flatMap { ref -> PsiReferenceUtil.unwrapMultiReference(ref).asSequence() }
        .filterIsInstance(refClass)
    }
    .mapNotNull {
      val value = it.value.trim()
      // The case-insensitive check also drops values where the placeholder is only part of the
      // text.
      value.takeIf { it.isNotBlank() && !it.contains("IntellijIdeaRulezzz", true) }
    }
    .distinct()
    .toList()
}
