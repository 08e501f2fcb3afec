/*
 * A reference injector, registered under the id "selenium-css-pseudo", that marks a string as a
 * CSS pseudo-element. It returns one private CssPseudoElementReference per element, highlighted as
 * CSS_PSEUDO and completed from CSS_PSEUDO_ELEMENTS.
 */
package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.shared.CSS_PSEUDO_ELEMENT_COMPLETION
import com.intellij.selenium.shared.SELENIUM_CODE_COMPLETION_EVENT
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.intellij.util.ProcessingContext
import javax.swing.Icon

class CssPseudoElementInjector : ReferenceInjector() {
  override fun getId(): String = "selenium-css-pseudo"

  override fun getDisplayName(): String = SeleniumSharedBundle.message("selenium.inject.css.pseudo")

  override fun getAdditionalDescription(): String = SeleniumSharedBundle.SELENIUM_TYPE_HINT

  override fun getIcon(): Icon = AllIcons.FileTypes.Css

  /**
   * As in the property injector, the range and context are ignored and the reference is built from
   * the element alone.
   */
  override fun getReferences(element: PsiElement, context: ProcessingContext, range: TextRange): Array<PsiReference> =
    arrayOf<PsiReference>(CssPseudoElementReference(element))

  /**
   * Unlike the property reference, validation here checks membership in the same collection that
   * completion offers, not a pattern.
   */
  private class CssPseudoElementReference(element: PsiElement) : ExternalDefinitionReference(element), DomReference {
    override val cssTokenType: CssTokenType
      get() = CssTokenType.CSS_PSEUDO

    override fun getReferenceTypeName(): String =
      SeleniumSharedBundle.message("selenium.ref.css.pseudo")

    override fun getReferenceIcon(): Icon =
      AllIcons.Nodes.Tag

    override fun getReferenceVariants(): Collection<String> {
        SELENIUM_CODE_COMPLETION_EVENT.log(element.project, CSS_PSEUDO_ELEMENT_COMPLETION)
        return CSS_PSEUDO_ELEMENTS
      }

    // The doubled quotes are MessageFormat quoting, so the unresolved text substituted for {0}
    // appears inside single quotes after the localized message.
    override fun getUnresolvedMessagePattern(): String =
      SeleniumSharedBundle.message("selenium.ref.unknown.pseudo") + " ''{0}''"

    // contains is an exact match, so text must equal one of the offered entries, including case,
    // to pass.
    override fun validate(value: String): Boolean = value.isNotBlank() && CSS_PSEUDO_ELEMENTS.contains(value)
  }
}
