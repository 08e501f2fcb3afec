/*
 * Toggle button that reads and writes the auto-update-structure flag on the page object editor
 * controls taken from the action's data context. With no controls available, it shows as off and
 * ignores clicks.
 */
package com.intellij.selenium.shared.pageobject.structure

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.PAGE_OBJECT_EDITOR_CONTROLS

class AutoUpdateStructureToggleAction :
  ToggleAction(SeleniumSharedBundle.messagePointer("page.object.structure.auto.update"), AllIcons.Actions.BuildAutoReloadChanges) {

  override fun isSelected(e: AnActionEvent): Boolean {
    val controls = e.getData(PAGE_OBJECT_EDITOR_CONTROLS) ?: return false
    return controls.autoUpdateStructure
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    val controls = e.getData(PAGE_OBJECT_EDITOR_CONTROLS) ?: return
    controls.autoUpdateStructure = state
  }

  override fun update(e: AnActionEvent) {
    super.update(e)
    // Both disabled and hidden when the action is shown from the structure view popup.
    e.presentation.isEnabledAndVisible = e.place != "StructureViewPopup"
  }
}
