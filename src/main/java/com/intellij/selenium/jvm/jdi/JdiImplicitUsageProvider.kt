/*
 * Tells the IDE that fields carrying the UI, Url, Css or XPath annotation are written implicitly.
 * No element is reported as implicitly used or read, and an element that is not a field is never
 * implicitly written.
 */
package com.intellij.selenium.jvm.jdi

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField

internal class JdiImplicitUsageProvider : ImplicitUsageProvider {
  override fun isImplicitUsage(element: PsiElement): Boolean = false
  override fun isImplicitRead(element: PsiElement): Boolean = false

  override fun isImplicitWrite(element: PsiElement): Boolean {
    if (element !is PsiField) return false
    if (AnnotationUtil.isAnnotated(element, JDI_UI, 0)) return true
    if (AnnotationUtil.isAnnotated(element, JDI_URL, 0)) return true
    if (AnnotationUtil.isAnnotated(element, JDI_SELECTOR_ANNOTATIONS, 0)) return true
    return false
  }
}
