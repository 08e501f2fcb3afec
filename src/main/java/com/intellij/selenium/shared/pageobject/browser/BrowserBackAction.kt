/*
 * Toolbar action that sends the browser found in the action's data context back one page.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.icons.AllIcons
import com.intellij.selenium.shared.SeleniumSharedBundle

internal class BrowserBackAction : BrowserControlAction(
  SeleniumSharedBundle.messagePointer("page.object.browser.back"),
  AllIcons.Actions.Back
) {
  override fun actionPerformed(browser: BrowserControls) {
    browser.goBack()
  }
}
