package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.util.ProcessingContext

/**
 * Offers "class" as an injectable reference kind under the id selenium-class, with the CSS file
 * icon. Each request yields one ElementClassReference.
 */
class SeleniumClassReferenceInjector : ReferenceInjector() {
  override fun getId(): String = "selenium-class"

  override fun getDisplayName(): String = SeleniumSharedBundle.message("selenium.inject.class")

  override fun getAdditionalDescription(): String = SeleniumSharedBundle.SELENIUM_TYPE_HINT

  override fun getIcon() = AllIcons.FileTypes.Css

  override fun getReferences(element: PsiElement, context: ProcessingContext, range: TextRange): Array<PsiReference> {
    // Unlike the other injectors, this one hands the given text range on to the reference.
    return arrayOf(ElementClassReference(element, range))
  }
}
