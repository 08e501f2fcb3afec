/*
 * Toolbar action that reloads the browser found in the action's data context.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.icons.AllIcons
import com.intellij.selenium.shared.SeleniumSharedBundle

internal class BrowserRefreshAction : BrowserControlAction(
  SeleniumSharedBundle.messagePointer("page.object.browser.refresh"),
  AllIcons.Actions.Refresh
) {
  override fun actionPerformed(browser: BrowserControls) {
    browser.reload()
  }
}
