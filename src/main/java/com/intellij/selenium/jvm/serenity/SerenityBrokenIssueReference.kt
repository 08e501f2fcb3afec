/*
 * Resolves a web reference to an element that carries two messages built from the Serenity
 * configuration key passed in: an HTML message saying the key must be configured, and a shorter
 * hint. The inner class reads configKey from the enclosing reference.
 */
package com.intellij.selenium.jvm.serenity

import com.intellij.openapi.paths.WebReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.jvm.issue.BrokenIssuePsiElement

@Suppress("WebReferenceInspection")
class SerenityBrokenIssueReference(element: PsiElement, private val configKey: String)
  : WebReference(element, null) {

  /**
   * Never returns null, so the reference always resolves; each call builds a new element over the
   * same range in the same element.
   */
  override fun resolve(): PsiElement {
    return SerenityBrokenIssuePsiElement(element, rangeInElement)
  }

  private inner class SerenityBrokenIssuePsiElement(element: PsiElement, rangeInElement: TextRange)
    : BrokenIssuePsiElement(element, rangeInElement) {
    override fun getConfigurationRequiredMessage(): String {
      return SeleniumJvmBundle.message("selenium.serenity.configuration.message.html", configKey)
    }

    override fun getConfigurationHint(): String {
      return SeleniumJvmBundle.message("selenium.serenity.configuration.hint", configKey)
    }
  }
}
