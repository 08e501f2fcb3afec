/*
 * An action, labelled like the settings page and shown with the settings icon, that opens the
 * settings dialog at SeleniumConfigurable.
 */
package com.intellij.selenium.shared.settings

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.selenium.shared.SeleniumSharedBundle

class SeleniumSettingsAction : AnAction(
  /* text = */ SeleniumSharedBundle.message("selenium.settings.action"),
  /* description = */ null,
  /* icon = */ AllIcons.General.Settings
) {

  /**
   * e.project may be null and is passed on unchanged.
   */
  override fun actionPerformed(e: AnActionEvent) = ShowSettingsUtil.getInstance().showSettingsDialog(e.project, SeleniumConfigurable::class.java)
}
