package com.intellij.selenium.shared.dom

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.util.ProcessingContext
import icons.SeleniumSharedIcons

/**
 * Offers "HTML input type" as an injectable reference kind under the id selenium-html-input-type,
 * with a plugin-specific icon. Each request for references on a marked string yields one
 * HtmlInputTypeReference.
 */
class HtmlInputTypeReferenceInjector : ReferenceInjector() {
  override fun getId(): String = "selenium-html-input-type"

  override fun getDisplayName(): String = SeleniumSharedBundle.message("selenium.inject.html.input.type")

  override fun getAdditionalDescription(): String = SeleniumSharedBundle.SELENIUM_TYPE_HINT

  override fun getIcon() = SeleniumSharedIcons.HtmlInputType

  override fun getReferences(element: PsiElement, context: ProcessingContext, range: TextRange): Array<PsiReference> {
    // Only the element is passed, so the given range is not used here.
    return arrayOf(HtmlInputTypeReference(element))
  }
}
