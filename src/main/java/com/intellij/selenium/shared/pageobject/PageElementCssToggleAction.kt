/*
 * Toggles the selected page element to the CSS locator, reusing the `LocatorToggleAction`
 * behaviour and only narrowing when the toggle is enabled.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem

/**
 * @see LocatorType.CSS
 */
class PageElementCssToggleAction : LocatorToggleAction(
  LocatorType.CSS,
  null,
  SeleniumSharedBundle.messagePointer("page.object.items.css.selector"),
  AllIcons.FileTypes.Css
) {

  override fun update(e: AnActionEvent) {
    super.update(e)
    val element: PageElementItem? = e.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENT)

    // Overrides the enabled state from `super.update`. A missing element, a missing CSS entry or
    // an empty CSS string all yield false, so the toggle is disabled.
    e.presentation.isEnabled = (element
                                  ?.pageElement?.locators?.get(LocatorType.CSS.locatorId)?.isNotEmpty()) == true
  }
}
