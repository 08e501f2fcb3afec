/*
 * Links the page to the stored settings through a SeleniumSettingsModel: reset fills the model,
 * and isModified compares a model snapshot with data-class equality.
 */
package com.intellij.selenium.shared.settings

import com.intellij.openapi.options.ConfigurableUi

import javax.swing.JComponent

class SeleniumConfigurableView(private val store: SeleniumSettingsState) : ConfigurableUi<SeleniumSettings> {

  private val model: SeleniumSettingsModel = SeleniumSettingsModel()

  override fun reset(settings: SeleniumSettings) {
    // Assigning the value fires the model's listeners, so the bound checkbox follows.
    model.useTextInPageObjectLocators.value = settings.useTextInPageObjectLocators
  }

  override fun isModified(settings: SeleniumSettings): Boolean = model.settings != settings

  /**
   * Ignores its argument and stores a new snapshot taken from the model.
   */
  override fun apply(settings: SeleniumSettings) = store.loadState(model.settings)

  override fun getComponent(): JComponent = seleniumSettings(model)
}
