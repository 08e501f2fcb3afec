/*
 * Base class for toggles that set the locator type of the page element selected in the page-object
 * view. The toggle shows as on when that element's locator type matches this action's type.
 * Choosing it stores a new ExtendedLocatorType and asks the editor controls to regenerate code.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.selenium.shared.pageobject.browser.page.ExtendedLocatorType
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.browser.page.WebElementAttribute
import java.util.function.Supplier
import javax.swing.Icon

abstract class LocatorToggleAction(private val locatorType: LocatorType, private val attribute: WebElementAttribute?, message: Supplier<String>, icon: Icon) : ToggleAction(message, icon) {
    override fun isSelected(event: AnActionEvent): Boolean {
        val selectedItem = event.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENT)
        return (selectedItem != null) && (selectedItem.selectedLocatorType.type == locatorType)
    }

    /**
     * The value is not checked, so clicking a selected toggle applies the same type again rather
     * than clearing it.
     */
    override fun setSelected(event: AnActionEvent, value: Boolean) {
        val selectedItem = event.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENT)
        if (selectedItem != null) {
            selectedItem.selectedLocatorType = ExtendedLocatorType(locatorType, false, null)
            event.getData(PAGE_OBJECT_EDITOR_CONTROLS)?.updateCode(true)
        }
    }

    override fun update(e: AnActionEvent) {
        super.update(e)
        val selectedItem: PageElementItem? = e.getData(SelectedPageObjectElementsView.SELECTED_PAGE_ELEMENT)
        // With a null attribute, any selected element enables the action. Otherwise the element
        // must carry a non-empty value for that attribute.
        e.presentation.isEnabled = (selectedItem != null) &&
                                   (attribute == null || (selectedItem.pageElement.attributes[attribute.attributeId]?.isNotEmpty() == true))
    }
}
