/*
 * Attaches an ElementNameReference to the string passed as the first argument of certain named
 * calls. It does so only when the called method resolves to one whose return type inherits from
 * SELENIUM_BY or SELENIUM_WEB_ELEMENT. The name filter and the resolved-method check form one UAST
 * pattern, so both must hold before the provider runs.
 */
package com.intellij.selenium.jvm.seleniumhq

import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PsiJavaPatterns
import com.intellij.patterns.uast.callExpression
import com.intellij.patterns.uast.uExpression
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.uastInjectionHostReferenceProvider
import com.intellij.psi.util.InheritanceUtil
import com.intellij.selenium.jvm.SELENIUM_BY
import com.intellij.selenium.jvm.SELENIUM_WEB_ELEMENT
import com.intellij.selenium.shared.dom.ElementNameReference
import com.intellij.util.ProcessingContext

class SeleniumCustomByReferenceContributor : PsiReferenceContributor() {

  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    val capture = uExpression()
    val pattern = callExpression()
    val methodNamePattern = PsiJavaPatterns.string().oneOf("byTestId", "elementByTestId", "byDataTestId", "byRootDataTestId", "byDataTestIdStartingWith", "byDataTestIdEndingWith", "byPartialDataTestId", "selector")
    val methodCallPattern = pattern.withMethodName(methodNamePattern)
    val methodPattern = PsiJavaPatterns.psiMethod().with(object : PatternCondition<PsiMethod>("Selenium By Method") {
      override fun accepts(t: PsiMethod, context: ProcessingContext?): Boolean {
        // A primitive or void return type is not a PsiClassType, so such methods never match.
        val returnType = t.returnType as? PsiClassType ?: return false
        return InheritanceUtil.isInheritor(returnType, SELENIUM_BY) ||
               InheritanceUtil.isInheritor(returnType, SELENIUM_WEB_ELEMENT)
      }
    })
    // Only argument index 0 is captured, and each matching injection host gets exactly one
    // reference.
    registrar.registerUastReferenceProvider(capture.callParameter(0, methodCallPattern.withAnyResolvedMethod(methodPattern)), uastInjectionHostReferenceProvider(
      { _, psiLanguageInjectionHost -> arrayOf<PsiReference>(ElementNameReference(psiLanguageInjectionHost)) }))
  }
}
