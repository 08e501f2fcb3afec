/*
 * Registers the Selenium settings page. The current settings are read from the application-level
 * SeleniumSettingsState, and the page UI is built as a SeleniumConfigurableView that writes
 * applied changes back to that same service.
 */
package com.intellij.selenium.shared.settings

import com.intellij.openapi.options.ConfigurableBase
import com.intellij.openapi.options.ConfigurableUi
import com.intellij.selenium.shared.SeleniumSharedBundle

class SeleniumConfigurable : ConfigurableBase<ConfigurableUi<SeleniumSettings>, SeleniumSettings>(
  /* id = */ "selenium.settings",
  /* displayName = */ SeleniumSharedBundle.message("selenium.settings.action"),
  /* helpTopic = */ null
) {

  override fun getSettings(): SeleniumSettings = SeleniumSettingsState.getInstance().state

  override fun createUi(): ConfigurableUi<SeleniumSettings> = SeleniumConfigurableView(SeleniumSettingsState.getInstance())
}
