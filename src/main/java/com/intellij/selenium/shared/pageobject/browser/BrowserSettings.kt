/*
 * Mutable browser toggles, exposed through a data key so toolbar toggle actions can read and flip
 * them.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.openapi.actionSystem.DataKey

interface BrowserSettings {
  companion object {
    internal val KEY: DataKey<BrowserSettings> = DataKey.create("PO_GENERATOR_BROWSER_SETTINGS")
  }

  var popupsEnabled: Boolean

  var selectionMode: Boolean
}
