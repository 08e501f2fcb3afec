/*
 * Context-menu action that asks the editor controls to highlight the currently selected page
 * element; it does nothing when either is missing.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem

class PageElementHighlightAction : AnAction(
  SeleniumSharedBundle.messagePointer("page.object.item.highlight"),
  AllIcons.Actions.Find
) {

  override fun actionPerformed(e: AnActionEvent) {
    val element: PageElementItem = e.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENT) ?: return
    e.getData(PAGE_OBJECT_EDITOR_CONTROLS)?.highlight(element)
  }

  override fun update(e: AnActionEvent) {
    // Visible and enabled only in popup places with a selected element, so it never shows in
    // toolbars or main menus.
    e.presentation.setEnabledAndVisible(e.place == ActionPlaces.POPUP
                                        && e.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENT) != null)
  }
}
