/*
 * Toggles the selected page element to the DATA locator type and regenerates the page object code.
 * Its selected state mirrors whether the element's current locator type is DATA. The toggle is
 * enabled only when the element's page element has a data attribute. With no selected element it
 * reads as unselected and disabled.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.ExtendedLocatorType
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.browser.page.hasDataAttribute

/**
 * @see LocatorType.DATA
 */
class PageElementDataAttributeToggleAction : ToggleAction(
  SeleniumSharedBundle.messagePointer("page.object.items.data.selector"),
  AllIcons.Actions.GroupByTestProduction
) {

  override fun isSelected(event: AnActionEvent): Boolean {
    val element: PageElementItem = event.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENT) ?: return false
    return element.selectedLocatorType.type == LocatorType.DATA
  }

  /**
   * `value` is not consulted, so every click, whether selecting or deselecting, assigns the DATA
   * locator type.
   */
  override fun setSelected(event: AnActionEvent, value: Boolean) {
    val element: PageElementItem = event.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENT) ?: return
    element.selectedLocatorType = ExtendedLocatorType(LocatorType.DATA, false, null)
    // The code is regenerated after the locator type changes so that the output uses the new
    // locator. If no editor controls are present, the change is stored without regeneration.
    event.getData(PAGE_OBJECT_EDITOR_CONTROLS)?.updateCode(true)
  }

  override fun update(e: AnActionEvent) {
    super.update(e)
    val element: PageElementItem? = e.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENT)
    e.presentation.isEnabled = element != null && hasDataAttribute(element)
  }

  private fun hasDataAttribute(element: PageElementItem) = element.pageElement.hasDataAttribute
}
