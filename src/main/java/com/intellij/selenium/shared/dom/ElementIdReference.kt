/*
 * Treats a string element as a reference to an HTML element id, typed as a CSS identifier token.
 * Completion takes its values from the same file, and any non-blank value is accepted.
 */
package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.HTML_ID_COMPLETION
import com.intellij.selenium.shared.SELENIUM_CODE_COMPLETION_EVENT
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.intellij.selenium.shared.utils.collectReferenceValues

class ElementIdReference(element: PsiElement) : ExternalDefinitionReference(element), DomReference {
  override val cssTokenType get() = CssTokenType.CSS_IDENT

  override fun getReferenceTypeName(): String = SeleniumSharedBundle.message("selenium.ref.identifier")

  override fun getReferenceIcon() = AllIcons.Xml.Html_id

  override fun getReferenceVariants(): Collection<String> {
    SELENIUM_CODE_COMPLETION_EVENT.log(element.project, HTML_ID_COMPLETION)

    // With no containing file the result is an empty list. Otherwise collectReferenceValues gets
    // the file and this exact class.
    return element.containingFile?.let { collectReferenceValues(it, ElementIdReference::class.java) } ?: emptyList()
  }

  override fun validate(value: String) = value.isNotBlank()
}
