/*
 * A reference injector, registered under the id "selenium-css-property", that marks a string as a
 * CSS property name. For any element it returns a single CssPropertyReference built from the
 * element alone.
 */
package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.util.ProcessingContext
import javax.swing.Icon

class CssPropertyReferenceInjector : ReferenceInjector() {
  override fun getId(): String = "selenium-css-property"

  override fun getDisplayName(): String = SeleniumSharedBundle.message("selenium.inject.css.property")

  override fun getAdditionalDescription(): String = SeleniumSharedBundle.SELENIUM_TYPE_HINT

  override fun getIcon(): Icon = AllIcons.FileTypes.Css

  /**
   * The range and context passed in are not used, and the reference is built without a range.
   */
  override fun getReferences(element: PsiElement, context: ProcessingContext, range: TextRange): Array<PsiReference> =
    arrayOf<PsiReference>(CssPropertyReference(element))
}
