package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.HTML_TAG_COMPLETION
import com.intellij.selenium.shared.SELENIUM_CODE_COMPLETION_EVENT
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.intellij.xml.util.HtmlUtil

/**
 * Treats a string element as a reference to an HTML tag name, typed as a CSS tag-name token.
 * Completion logs a usage event and offers the built-in tag list, extended by custom tag
 * descriptors the IDE finds for the element.
 */
class HtmlTagReference(element: PsiElement) : ExternalDefinitionReference(element), DomReference {
  override val cssTokenType get() = CssTokenType.CSS_TAG_NAME

  override fun getReferenceTypeName(): String = SeleniumSharedBundle.message("selenium.ref.html.tag")

  override fun getReferenceVariants(): Collection<String> {
    SELENIUM_CODE_COMPLETION_EVENT.log(element.project, HTML_TAG_COMPLETION)

    val customTags = HtmlUtil.getCustomTagDescriptors(element)
    // A mutable copy is made and sorted only when custom tags exist. For example, the built-ins
    // plus a custom my-widget tag are sorted together. Names already present are added again
    // rather than merged.
    return if (customTags.isNotEmpty()) {
      mutableListOf<String>().also { completeList ->
        completeList.addAll(HTML_TAGS)

        customTags.forEach { completeList.add(it.name) }
        completeList.sort()
      }
    }
    else HTML_TAGS
  }

  override fun getReferenceIcon() = AllIcons.Nodes.Tag

  /**
   * The value must be non-blank and must match HTML_TAG_NAME_PATTERN in full.
   */
  override fun validate(value: String) = value.isNotBlank() && value.matches(HTML_TAG_NAME_PATTERN)
}
