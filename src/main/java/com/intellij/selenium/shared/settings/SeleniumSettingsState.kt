/*
 * Application-level persistent service that stores SeleniumSettings in SeleniumSettingsState.xml
 * under the tools settings category. SeleniumConfigurable reads its state, and
 * SeleniumConfigurableView replaces that state through loadState.
 */
package com.intellij.selenium.shared.settings

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.SettingsCategory
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service

@State(name = "com.intellij.selenium.shared.settings.SeleniumSettingsState",
       storages = [Storage("SeleniumSettingsState.xml")],
       category = SettingsCategory.TOOLS)
class SeleniumSettingsState : PersistentStateComponent<SeleniumSettings> {
  companion object {
    /**
     * Fetches the application-wide instance, so all projects share these settings.
     */
    fun getInstance(): SeleniumSettingsState = service<SeleniumSettingsState>()
  }

  /**
   * Defaults to useTextInPageObjectLocators = true until saved state is loaded.
   */
  private var currentSettings: SeleniumSettings = SeleniumSettings()

  override fun getState(): SeleniumSettings = currentSettings

  override fun loadState(state: SeleniumSettings) {
    currentSettings = state
  }
}
