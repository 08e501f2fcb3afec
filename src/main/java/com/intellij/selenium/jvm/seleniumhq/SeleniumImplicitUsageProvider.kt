/*
 * Treats fields carrying the SELENIUM_FIND_BY annotation as implicitly written, so they are not
 * reported as never assigned; every read or usage query answers false.
 */
package com.intellij.selenium.jvm.seleniumhq

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.selenium.jvm.SELENIUM_FIND_BY

class SeleniumImplicitUsageProvider : ImplicitUsageProvider {
  override fun isImplicitWrite(element: PsiElement): Boolean {
    if (element !is PsiField) return false
    return AnnotationUtil.isAnnotated(element, SELENIUM_FIND_BY, 0)
  }
  override fun isImplicitRead(element: PsiElement): Boolean = false
  override fun isImplicitUsage(element: PsiElement): Boolean = false
}
