/*
 * Browser commands that the toolbar actions call, found through KEY in the data context.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.openapi.actionSystem.DataKey

internal interface BrowserControls {
  fun goForward()
  fun goBack()
  fun reload()
  fun openDevTools()
  fun deleteCookies()

  companion object {
    internal val KEY: DataKey<BrowserControls> = DataKey.create("PO_GENERATOR_BROWSER_CONTROLS")
  }
}
