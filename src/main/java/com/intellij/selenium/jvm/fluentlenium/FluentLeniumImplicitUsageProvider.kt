/*
 * Marks elements annotated with FluentLenium's @Page as implicitly written, so they are not
 * reported as never assigned. No implicit usage or read is claimed.
 */
package com.intellij.selenium.jvm.fluentlenium

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifierListOwner

class FluentLeniumImplicitUsageProvider : ImplicitUsageProvider {
  override fun isImplicitUsage(element: PsiElement): Boolean {
    return false
  }

  override fun isImplicitRead(element: PsiElement): Boolean {
    return false
  }

  override fun isImplicitWrite(element: PsiElement): Boolean {
    // A flags value of 0 checks only annotations written directly on the element.
    return element is PsiModifierListOwner && AnnotationUtil.isAnnotated(element, FLUENTLENIUM_PAGE, 0)
  }
}
