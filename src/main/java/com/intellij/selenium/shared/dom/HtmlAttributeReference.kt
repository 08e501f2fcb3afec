/*
 * Treats a string element as a reference to an HTML attribute name, typed as a CSS attribute-name
 * token. Completion logs a usage event and returns the built-in attribute list, merged with any
 * custom attribute descriptors the IDE reports for the element.
 */
package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.HTML_ATTRIBUTE_COMPLETION
import com.intellij.selenium.shared.SELENIUM_CODE_COMPLETION_EVENT
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.intellij.xml.util.HtmlUtil

class HtmlAttributeReference(element: PsiElement) : ExternalDefinitionReference(element), DomReference {
  override val cssTokenType get() = CssTokenType.CSS_ATTRIBUTE_NAME

  override fun getReferenceTypeName(): String = SeleniumSharedBundle.message("selenium.ref.html.attribute")

  override fun getReferenceIcon() = AllIcons.Nodes.ObjectTypeAttribute

  override fun getReferenceVariants(): Collection<String> {
    SELENIUM_CODE_COMPLETION_EVENT.log(element.project, HTML_ATTRIBUTE_COMPLETION)

    val customAttrs = HtmlUtil.getCustomAttributeDescriptors(element)
    // A new sorted list is built only when custom attributes exist. For example, built-ins plus a
    // custom data-test name are re-sorted together. Without custom attributes the shared
    // HTML_ATTRIBUTES list is returned as is.
    return if (customAttrs.isNotEmpty()) {
      mutableListOf<String>().also { completeList ->
        completeList.addAll(HTML_ATTRIBUTES)

        customAttrs.forEach { completeList.add(it.name) }
        completeList.sort()
      }
    }
    else HTML_ATTRIBUTES
  }

  /**
   * The value must be non-blank and also match HTML_ATTRIBUTE_NAME_PATTERN as a whole string.
   */
  override fun validate(value: String) = value.isNotBlank() && value.matches(HTML_ATTRIBUTE_NAME_PATTERN)
}
