/*
 * Silences the "UnusedReturnValue" inspection for anything inside a method with the Allure
 * Attachment annotation. The method is found through UAST, so any language with a UAST mapping is
 * covered. No suppress actions are offered.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.codeInspection.InspectionSuppressor
import com.intellij.codeInspection.SuppressQuickFix
import com.intellij.psi.PsiElement
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.findContaining

class AllureAttachmentInspectionSuppressor : InspectionSuppressor {
  override fun getSuppressActions(element: PsiElement?, toolId: String): Array<SuppressQuickFix> =
    SuppressQuickFix.EMPTY_ARRAY

  override fun isSuppressedFor(element: PsiElement, toolId: String): Boolean {
    if (toolId != "UnusedReturnValue") return false
    // Elements outside any method stay unsuppressed.
    val method = findContaining(element, UMethod::class.java) ?: return false
    return method.findAnnotation(ALLURE_ATTACHMENT) != null
  }
}
