/*
 * Wraps whatever the web reference resolves to in a fake PSI element, so that following the link
 * first logs a click of type "web" and then hands navigation to the real target, if that target
 * can navigate.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.openapi.paths.WebReference
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.impl.FakePsiElement
import com.intellij.selenium.shared.ALLURE_REFERENCE_CLICK_EVENT
import com.intellij.selenium.shared.ALLURE_WEB_REFERENCE_TYPE

/**
 * A link to the url; following it is logged as a "web" click before the url opens.
 */
class AllureWebReference(element: PsiElement, url: String) : WebReference(element, url) {
  /**
   * If the base resolve returns null, nothing is wrapped and null is returned.
   */
  override fun resolve(): PsiElement? = super.resolve()?.let { AllureWebPsiElement(it) }

  private inner class AllureWebPsiElement(private val target: PsiElement) : FakePsiElement() {
    /**
     * As an inner class it reaches the reference's element, so the fake element sits under the
     * string that holds the url.
     */
    override fun getParent(): PsiElement = element

    /**
     * A target that has no name gives null here.
     */
    override fun getName(): String? = (target as? PsiNamedElement)?.name

    override fun navigate(requestFocus: Boolean) {
      ALLURE_REFERENCE_CLICK_EVENT.log(element.project, ALLURE_WEB_REFERENCE_TYPE)
      (target as? Navigatable)?.navigate(requestFocus)
    }
  }
}
