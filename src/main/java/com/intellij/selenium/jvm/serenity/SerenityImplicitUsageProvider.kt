/*
 * Tells the IDE's field checks that certain fields in Serenity tests are written implicitly, so
 * they aren't reported as never assigned. Usages and reads are never reported as implicit here.
 * Only fields with a modifier list and a class type can qualify.
 */
package com.intellij.selenium.jvm.serenity

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.util.InheritanceUtil
import com.intellij.selenium.jvm.SELENIUM_WEBDRIVER

class SerenityImplicitUsageProvider : ImplicitUsageProvider {
  override fun isImplicitUsage(element: PsiElement): Boolean {
    return false
  }

  override fun isImplicitRead(element: PsiElement): Boolean = false

  override fun isImplicitWrite(element: PsiElement): Boolean {
    if (element !is PsiField) {
      return false
    }
    if (element.modifierList == null) {
      return false
    }
    val elementType = element.type
    // Primitive and array types are not PsiClassType, so they stop here.
    if (elementType !is PsiClassType) {
      return false
    }

    // && binds tighter than ||, so the WebDriver subtype check limits only the @Managed clause;
    // for example, a @Managed String field is not counted, while a @Steps field of any class type
    // is.
    return (InheritanceUtil.isInheritor(elementType, SERENITY_PAGE_OBJECT)
            ||
            AnnotationUtil.isAnnotated(element, SERENITY_STEPS, 0)
            ||
            AnnotationUtil.isAnnotated(element, SERENITY_FIND_BY, 0)
            ||
            AnnotationUtil.isAnnotated(element, SERENITY_MANAGED_PAGES, 0)
            ||
            AnnotationUtil.isAnnotated(element, SERENITY_MANAGED, 0)
             // WebDriver used in serenity tests might be injected via @Managed annotation. In this case assume implicit usage is always true
             && InheritanceUtil.isInheritor(elementType, SELENIUM_WEBDRIVER))
  }
}
