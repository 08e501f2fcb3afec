/*
 * Marks any element carrying the Wire annotation as implicitly written, so unused-symbol
 * inspections don't flag it as never assigned; implicit usages and reads are never reported.
 */
package com.intellij.selenium.jvm.masquerade

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifierListOwner

class MasqueradeImplicitUsageProvider: ImplicitUsageProvider {
  override fun isImplicitUsage(element: PsiElement) = false

  override fun isImplicitRead(element: PsiElement) = false

  override fun isImplicitWrite(element: PsiElement): Boolean {
    return element is PsiModifierListOwner && AnnotationUtil.isAnnotated(element, "com.haulmont.masquerade.Wire", 0)
  }

}
