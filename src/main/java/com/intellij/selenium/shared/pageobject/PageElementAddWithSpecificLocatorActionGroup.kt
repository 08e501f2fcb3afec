/*
 * Provides a popup group offering one "add" action for each locator that the precalculated page
 * element supports. `update` rebuilds the children from `supportedPageElementLocators` on every
 * call and sets `isPerformGroup`, so clicking the group runs `actionPerformed` instead of
 * expanding it. `actionPerformed` builds a mnemonic popup over those children, swaps in a custom
 * cell renderer and shows it under the action button, using `popupState` to track the popup.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.util.PopupUtil
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.browser.page.supportedPageElementLocators
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.ui.popup.PopupState

class PageElementAddWithSpecificLocatorActionGroup : DefaultActionGroup(SeleniumSharedBundle.messagePointer("page.object.items.add.by"),
                                                                        true) {
  /**
   * Tracks the popup opened by `actionPerformed` so that a click while it is open, or just closed,
   * does not open a second one.
   */
  private val popupState = PopupState.forPopup<JBPopup>()
  override fun update(e: AnActionEvent) {
    super.update(e)
    e.presentation.icon = AllIcons.General.Add
    e.presentation.isPerformGroup = true
    val precalculatedPageElementItem: PageElementItem = e.getData(PageObjectEditorView.PRECALCULATED_PAGE_ELEMENT)
                                                        ?: run {
                                                          e.presentation.isEnabled = false
                                                          return
                                                        }
    // The children are cleared before re-adding; without this, each update would append another
    // copy of every locator action.
    removeAll()
    precalculatedPageElementItem.pageElement.supportedPageElementLocators.map { it.locatorType }.forEach { add(
      PageElementAddToPageAction(it)) }
  }

  override fun actionPerformed(e: AnActionEvent) {
    // The `isRecentlyHidden` check keeps the click that closed the popup from reopening it at
    // once.
    if (!popupState.isHidden || popupState.isRecentlyHidden) return // do not show new popup
    val popup = JBPopupFactory.getInstance().createActionGroupPopup(
      SeleniumSharedBundle.message("page.object.items.add.by"),
      this,
      e.dataContext,
      JBPopupFactory.ActionSelectionAid.MNEMONICS,
      true,
    )
    // The renderer is replaced only when the popup exposes its list as `ActionGroupPopup`; other
    // popup types keep their default rendering.
    if (popup is PopupFactoryImpl.ActionGroupPopup) {
      popup.list.cellRenderer = PageElementAddActionGroupRenderer(popup)
    }
    // Registers the popup with the state before it is shown, so the later hidden checks see it.
    popupState.prepareToShow(popup)
    PopupUtil.showForActionButtonEvent(popup, e)
  }
}
