/*
 * Offers "HTML attribute" as an injectable reference kind under the id selenium-html-attribute, so
 * a user can mark a string as one. When the platform asks for references, it returns a single
 * HtmlAttributeReference.
 */
package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.util.ProcessingContext

class HtmlAttributeReferenceInjector : ReferenceInjector() {
  override fun getId(): String = "selenium-html-attribute"

  override fun getDisplayName(): String = SeleniumSharedBundle.message("selenium.inject.html.attribute")

  override fun getAdditionalDescription(): String = SeleniumSharedBundle.SELENIUM_TYPE_HINT

  override fun getIcon() = AllIcons.FileTypes.Html

  override fun getReferences(element: PsiElement, context: ProcessingContext, range: TextRange): Array<PsiReference> {
    // The reference is built from the element alone, and the given range is not passed on.
    return arrayOf(HtmlAttributeReference(element))
  }
}
