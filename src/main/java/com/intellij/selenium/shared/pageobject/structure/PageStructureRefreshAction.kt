/*
 * Toolbar action that asks the page object editor controls from the action's data context to
 * refresh the page structure. It does nothing when no controls are available.
 */
package com.intellij.selenium.shared.pageobject.structure

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.PAGE_OBJECT_EDITOR_CONTROLS

class PageStructureRefreshAction : AnAction(SeleniumSharedBundle.messagePointer("page.object.structure.refresh"), AllIcons.Actions.Refresh) {

  override fun actionPerformed(e: AnActionEvent) {
    val controls = e.getData(PAGE_OBJECT_EDITOR_CONTROLS) ?: return
    controls.refreshStructure()
  }
}
