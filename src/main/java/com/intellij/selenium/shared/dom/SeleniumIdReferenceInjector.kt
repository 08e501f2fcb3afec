package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.util.ProcessingContext

/**
 * Offers "identifier" as an injectable reference kind under the id selenium-id, with the CSS file
 * icon. Each request returns one ElementIdReference for the element.
 */
class SeleniumIdReferenceInjector : ReferenceInjector() {

  override fun getId(): String = "selenium-id"

  override fun getDisplayName(): String = SeleniumSharedBundle.message("selenium.inject.identifier")

  override fun getAdditionalDescription(): String = SeleniumSharedBundle.SELENIUM_TYPE_HINT

  override fun getIcon() = AllIcons.FileTypes.Css

  override fun getReferences(element: PsiElement, context: ProcessingContext, range: TextRange): Array<PsiReference> {
    // The range argument is not forwarded, so ElementIdReference works from the element alone.
    return arrayOf(ElementIdReference(element))
  }

}
