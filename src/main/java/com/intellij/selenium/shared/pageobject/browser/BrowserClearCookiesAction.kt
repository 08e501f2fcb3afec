/*
 * Toolbar action that deletes cookies in the browser found in the action's data context.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.selenium.shared.SeleniumSharedBundle
import icons.SeleniumSharedIcons

internal class BrowserClearCookiesAction : BrowserControlAction(
  SeleniumSharedBundle.messagePointer("page.object.browser.clearCookies"),
  SeleniumSharedIcons.ClearCookies
) {
  override fun actionPerformed(browser: BrowserControls) {
    browser.deleteCookies()
  }
}
