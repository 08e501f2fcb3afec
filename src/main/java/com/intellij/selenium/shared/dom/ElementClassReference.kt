/*
 * A reference for CSS class names over a given range of the element, highlighted as
 * CSS_CLASS_NAME. Completion logs a usage event and offers what collectReferenceValues gathers for
 * ElementClassReference in the element's file. Validation rejects blank text, accepts anything
 * else in modules that SeleniumAppiumCustomization reports as Appium, and otherwise requires a
 * match against CSS_CLASS_PATTERN.
 */
package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.CSS_CLASS_COMPLETION
import com.intellij.selenium.shared.SELENIUM_CODE_COMPLETION_EVENT
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.intellij.selenium.shared.utils.collectReferenceValues
import javax.swing.Icon

/**
 * The explicit range lets the reference cover only part of the element's text.
 */
class ElementClassReference(element: PsiElement, range: TextRange) : ExternalDefinitionReference(element, range), DomReference {
  override val cssTokenType: CssTokenType
    get() = CssTokenType.CSS_CLASS_NAME

  override fun getReferenceTypeName(): String =
    SeleniumSharedBundle.message("selenium.ref.class")

  override fun getReferenceIcon(): Icon =
    AllIcons.Xml.Css_class

  override fun getReferenceVariants(): Collection<String> {
      SELENIUM_CODE_COMPLETION_EVENT.log(element.project, CSS_CLASS_COMPLETION)
      // An element with no containing file gets an empty list.
      return element.containingFile?.let {
        collectReferenceValues(it, ElementClassReference::class.java)
      } ?: emptyList()
    }

  override fun validate(value: String): Boolean {
    if (value.isBlank()) return false
    // With no module found, the Appium case cannot apply and the pattern check decides.
    val module = ModuleUtilCore.findModuleForPsiElement(element)
    if (module != null && SeleniumAppiumCustomization.isAppiumModule(module)) {
      // class names in Appium modules are not checked against the CSS pattern
      return true
    }
    return CSS_CLASS_PATTERN.matches(value)
  }
}
