/*
 * Web reference for an Allure issue link that cannot be built. It resolves to a
 * BrokenIssuePsiElement whose messages name the configuration key given as configKey. Clicking it
 * logs an Allure reference click event of the web reference type, then runs the base navigation.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.openapi.paths.WebReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.jvm.issue.BrokenIssuePsiElement
import com.intellij.selenium.shared.ALLURE_REFERENCE_CLICK_EVENT
import com.intellij.selenium.shared.ALLURE_WEB_REFERENCE_TYPE

class AllureBrokenIssueReference(element: PsiElement, private val configKey: String) : WebReference(element, null) {
  /**
   * A new element is built on each resolve call, over this reference's element and range.
   */
  override fun resolve(): PsiElement = AllureBrokenIssuePsiElement(element, rangeInElement)

  /**
   * An inner class, so it can read configKey and the outer reference's element.
   */
  private inner class AllureBrokenIssuePsiElement(element: PsiElement, rangeInElement: TextRange) :
    BrokenIssuePsiElement(element, rangeInElement) {
    override fun navigate(requestFocus: Boolean) {
      // The click is logged before super.navigate runs.
      ALLURE_REFERENCE_CLICK_EVENT.log(this@AllureBrokenIssueReference.element.project, ALLURE_WEB_REFERENCE_TYPE)
      super.navigate(requestFocus)
    }

    override fun getConfigurationRequiredMessage(): String {
      // configKey fills the message parameter, for example ALLURE_ISSUE_LINK_CONFIG_KEY for an
      // issue link.
      return SeleniumJvmBundle.message("selenium.allure.configuration.message.html", configKey)
    }

    override fun getConfigurationHint(): String {
      return SeleniumJvmBundle.message("selenium.allure.configuration.hint", configKey)
    }
  }
}
