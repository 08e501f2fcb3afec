/*
 * Treats a parameter as used, read and written, when its nearest enclosing method has the Allure
 * Attachment annotation. The annotation's value must be a constant equal to the parameter name in
 * braces, so usage checks count a parameter that appears only in that template.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.lang.jvm.annotation.JvmAnnotationConstantValue
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.util.parents

class AllureAttachmentImplicitUsagesProvider : ImplicitUsageProvider {
  override fun isImplicitRead(element: PsiElement): Boolean = isImplicitUsage(element)
  override fun isImplicitWrite(element: PsiElement): Boolean = isImplicitUsage(element)

  override fun isImplicitUsage(element: PsiElement): Boolean {
    if (element !is PsiParameter) return false
    // parents(false) starts at the parent, so the first PsiMethod found is the nearest enclosing
    // one.
    val psiMethod = element.parents(false).filterIsInstance<PsiMethod>().firstOrNull() ?: return false
    val attachmentAnnotation = psiMethod.annotations.firstOrNull { it.hasQualifiedName(ALLURE_ATTACHMENT) } ?: return false
    val attributes = attachmentAnnotation.attributes
    // A missing value attribute, or a value that is not a JvmAnnotationConstantValue, yields
    // false.
    val valueAttr = attributes.firstOrNull { it.attributeName == "value" }
    val value = valueAttr?.attributeValue as? JvmAnnotationConstantValue
    // Example: parameter body matches only "{body}", not "Body {body}" or "{Body}".
    return value?.constantValue == "{${element.name}}"
  }
}
