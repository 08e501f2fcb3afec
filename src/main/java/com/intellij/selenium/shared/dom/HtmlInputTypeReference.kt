/*
 * Treats a string element as a reference to an HTML input type, typed as a CSS property value
 * token. Its choices come from one fixed set.
 */
package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.HTML_INPUT_TYPE_COMPLETION
import com.intellij.selenium.shared.SELENIUM_CODE_COMPLETION_EVENT
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import javax.swing.Icon

class HtmlInputTypeReference(element: PsiElement) : ExternalDefinitionReference(element), DomReference {

  override val cssTokenType: CssTokenType get() = CssTokenType.CSS_PROPERTY_VALUE

  override fun getReferenceTypeName(): String = SeleniumSharedBundle.message("selenium.ref.html.input.type")

  override fun getReferenceVariants(): Collection<String> {
    SELENIUM_CODE_COMPLETION_EVENT.log(element.project, HTML_INPUT_TYPE_COMPLETION)

    // After logging the usage event, completion always offers the fixed HTML_INPUT_TYPES list,
    // whatever the file contains.
    return HTML_INPUT_TYPES
  }

  override fun getReferenceIcon(): Icon = AllIcons.Nodes.Enum

  /**
   * A value is valid only as an exact, case-sensitive member of HTML_INPUT_TYPES, so Email fails
   * wherever that list holds email.
   */
  override fun validate(value: String) = value.isNotBlank() && value in HTML_INPUT_TYPES
}
