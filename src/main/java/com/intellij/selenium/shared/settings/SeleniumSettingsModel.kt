package com.intellij.selenium.shared.settings

/** Just a model for settings panel */
class SeleniumSettingsModel {
  /**
   * Starts false, not at the stored default. reset copies the stored value in.
   */
  val useTextInPageObjectLocators = ObservableField(false)

  val settings: SeleniumSettings
    get() = SeleniumSettings(this.useTextInPageObjectLocators.value)
}
