/*
 * A toolbar toggle that shows and sets the selectionMode flag of whatever BrowserSettings the
 * action's data context supplies.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.selenium.shared.SeleniumSharedBundle

class BrowserToggleSelectionAction : ToggleAction(SeleniumSharedBundle.messagePointer("page.object.browser.toggleSelection"), AllIcons.General.Locate) {
  /**
   * With no settings in the context, the action shows as unselected and setSelected does nothing.
   */
  override fun isSelected(event: AnActionEvent): Boolean = event.getData(BrowserSettings.KEY)?.selectionMode ?: false

  override fun setSelected(event: AnActionEvent, value: Boolean) {
    event.getData(BrowserSettings.KEY)?.selectionMode = value
  }
}
