/*
 * Clears every element from the view's list model, then calls updateCode(false) on the editor
 * controls if the context supplies them. The action is enabled only while the list holds at least
 * one element.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.selenium.shared.SeleniumSharedBundle

internal class PageElementRemoveAllAction
  : AnAction(SeleniumSharedBundle.messagePointer("page.object.items.clear"), AllIcons.Actions.GC) {
  override fun actionPerformed(e: AnActionEvent) {
    (e.getData(SelectedPageObjectElementsView.PAGE_ELEMENTS_MODEL) ?: return)
      .removeAllElements()
    e.getData(PAGE_OBJECT_EDITOR_CONTROLS)?.updateCode(false)
  }

  override fun update(e: AnActionEvent) {
    // With no model in the context, the enabled state is left as it was.
    val listModel = e.getData(SelectedPageObjectElementsView.PAGE_ELEMENTS_MODEL) ?: return
    e.presentation.isEnabled = listModel.size() > 0
  }
}
