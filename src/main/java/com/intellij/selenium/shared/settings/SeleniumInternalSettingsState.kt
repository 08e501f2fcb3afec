/*
 * Project-level persistent component that keeps the last chosen language, framework and URL in the
 * workspace file. The platform saves through getState and restores through loadState, and both
 * work on a single SeleniumInternalSettings reference.
 */
package com.intellij.selenium.shared.settings

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.StoragePathMacros
import com.intellij.openapi.project.Project

/**
 * Some internal settings for recently used options.
 * These settings are private and do not appear in the Selenium settings dialog.
 */
@State(name = "SeleniumInternalSettingsState", storages = [Storage(StoragePathMacros.WORKSPACE_FILE)])
class SeleniumInternalSettingsState : PersistentStateComponent<SeleniumInternalSettings>, Disposable {

  companion object {
    /**
     * Resolved as a project service, so each project keeps its own recent choices.
     */
    fun getInstance(project: Project): SeleniumInternalSettingsState = project.getService(SeleniumInternalSettingsState::class.java)
  }

  /**
   * All fields stay null until stored state is loaded or callers set them.
   */
  private var currentSettings: SeleniumInternalSettings = SeleniumInternalSettings()

  /**
   * Returns the live object, not a copy, so a caller that sets its var fields changes what gets
   * saved.
   */
  override fun getState(): SeleniumInternalSettings = currentSettings

  override fun loadState(state: SeleniumInternalSettings) {
    currentSettings = state
  }

  override fun dispose() {}
}
