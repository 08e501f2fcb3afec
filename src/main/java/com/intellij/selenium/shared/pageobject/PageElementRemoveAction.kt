/*
 * Removes the page elements selected in the view from its list model, then calls updateCode(false)
 * on the editor controls. The action is enabled only while the context supplies a selected
 * element.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.selenium.shared.SeleniumSharedBundle

internal class PageElementRemoveAction
  : AnAction(SeleniumSharedBundle.messagePointer("page.object.items.remove"), AllIcons.General.Remove) {
  override fun actionPerformed(e: AnActionEvent) {
    // Both the model and the selection must come from the data context; without either one, the
    // action does nothing.
    val listModel = e.getData(SelectedPageObjectElementsView.PAGE_ELEMENTS_MODEL) ?: return
    val elements = e.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENTS) ?: return
    for (element in elements) {
      listModel.removeElement(element)
    }
    e.getData(PAGE_OBJECT_EDITOR_CONTROLS)?.updateCode(false)
  }

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabled = e.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENT) != null
  }
}
