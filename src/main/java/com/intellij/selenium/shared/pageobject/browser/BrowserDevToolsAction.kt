/*
 * Toolbar action that opens developer tools for the browser found in the action's data context.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.icons.AllIcons
import com.intellij.selenium.shared.SeleniumSharedBundle

internal class BrowserDevToolsAction : BrowserControlAction(
  SeleniumSharedBundle.messagePointer("page.object.browser.dev.tools"),
  AllIcons.General.ExternalTools
) {
  override fun actionPerformed(browser: BrowserControls) {
    browser.openDevTools()
  }
}
