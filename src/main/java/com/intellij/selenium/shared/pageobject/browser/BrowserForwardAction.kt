/*
 * Toolbar action that sends the browser found in the action's data context forward one page.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.icons.AllIcons
import com.intellij.selenium.shared.SeleniumSharedBundle

internal class BrowserForwardAction : BrowserControlAction(
  SeleniumSharedBundle.messagePointer("page.object.browser.forward"),
  AllIcons.Actions.Forward
) {
  override fun actionPerformed(browser: BrowserControls) {
    browser.goForward()
  }
}
