/*
 * A reference for CSS property names, highlighted by the annotator as CSS_PROPERTY_NAME.
 * Completion offers the fixed CSS_PROPERTIES collection and logs a usage event each time variants
 * are requested, and a value is accepted only when it is non-blank and matches
 * CSS_PROPERTY_PATTERN.
 */
package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.CSS_PROPERTY_COMPLETION
import com.intellij.selenium.shared.SELENIUM_CODE_COMPLETION_EVENT
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import javax.swing.Icon

class CssPropertyReference(element: PsiElement) : ExternalDefinitionReference(element), DomReference {
  override val cssTokenType: CssTokenType
    get() = CssTokenType.CSS_PROPERTY_NAME

  override fun getReferenceTypeName(): String =
    SeleniumSharedBundle.message("selenium.ref.css.property")

  override fun getReferenceIcon(): Icon =
    AllIcons.Nodes.Property

  override fun getReferenceVariants(): Collection<String> {
      // Logged on every request for variants, before the list is returned.
      SELENIUM_CODE_COMPLETION_EVENT.log(element.project, CSS_PROPERTY_COMPLETION)
      return CSS_PROPERTIES
    }

  /**
   * The blank check comes first, so empty or whitespace-only text is rejected before the pattern
   * is tried.
   */
  override fun validate(value: String): Boolean = value.isNotBlank() && CSS_PROPERTY_PATTERN.matches(value)
}
