package com.intellij.selenium.shared.settings

/**
 * Settings accessible for all users (have to be stored in IDE config directory).
 *
 * @see [SeleniumSettingsState]
 * @see [SeleniumInternalSettingsState]
 */
data class SeleniumSettings(
  val useTextInPageObjectLocators: Boolean = true
)
