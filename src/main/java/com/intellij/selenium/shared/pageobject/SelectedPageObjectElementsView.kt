/*
 * Shows the page elements of the backend's preview model in a list, with a toolbar and a popup
 * menu both built from the "PoPageElementActions" action group. The list uses the backend's list
 * model directly, so elements added to or removed from it appear without further calls. The panel
 * answers data requests for the current selection and the model. The actions in that group read
 * those values, which is why the toolbar is pointed at the panel.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.ide.ui.customization.CustomizationUtil
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.IMPORTANT_ELEMENT_ATTRS
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.browser.page.WebElementAttribute
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.JBList
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.BorderFactory
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.JList

internal class SelectedPageObjectElementsView(backend: PageObjectEditorInternalOperations) {

  private val elementsList: JBList<PageElementItem> = JBList<PageElementItem>(backend.previewModel.listModel).apply {
    emptyText.text = SeleniumSharedBundle.message("selenium.page.object.add.elements")
    border = BorderFactory.createEmptyBorder(5, 5, 5, 5)
    cellRenderer = object : ColoredListCellRenderer<PageElementItem>() {
      override fun customizeCellRenderer(list: JList<out PageElementItem>, value: PageElementItem?, index: Int, selected: Boolean, hasFocus: Boolean) {
        value ?: return
        append(value.pageElement.caption)
        val attrs = value.pageElement.attributes
        // Only the first attribute, in IMPORTANT_ELEMENT_ATTRS order, that has a value is shown,
        // even when several have values.
        IMPORTANT_ELEMENT_ATTRS.find { attrs[it] != null }?.let {
          append(" ")
          append("${it}=${attrs[it]}", SimpleTextAttributes.GRAYED_ATTRIBUTES)
        }
        // Text that is blank after trimming is left out, so whitespace-only text adds no extra
        // space or grey suffix.
        attrs[WebElementAttribute.TEXT.attributeId]?.trim()?.takeIf { it.isNotBlank() }?.let {
          append(" ")
          append(it, SimpleTextAttributes.GRAYED_ATTRIBUTES)
        }
      }
    }
    // The toolbar in component uses the same group id, so the popup menu and the toolbar offer the
    // same actions.
    CustomizationUtil.installPopupHandler(this, "PoPageElementActions", ActionPlaces.POPUP)
  }

  fun setSelectedElement(element: PageElementItem) {
    // The true argument scrolls the list so the selected element is visible.
    elementsList.setSelectedValue(element, true)
  }

  /**
   * Built once on first access, so every caller gets the same panel and toolbar; the cast fails if
   * the registered action is not an ActionGroup.
   */
  val component: JComponent by lazy {
    val actionManager = ActionManager.getInstance()
    val elementActions = actionManager.getAction("PoPageElementActions") as ActionGroup
    val elementActionsToolbar = actionManager.createActionToolbar("PageObjectEditor", elementActions, true)
    PageElementsPanel(elementsList, elementActionsToolbar.component).also {
      // With this target, the toolbar's actions take their data context from the panel's getData.
      elementActionsToolbar.setTargetComponent(it)
    }
  }

  private class PageElementsPanel(
    private val elementsList: JBList<PageElementItem>,
    toolbar: JComponent,
  ) : BorderLayoutPanel(), DataProvider {
    init {
      addToTop(toolbar)
      addToCenter(ScrollPaneFactory.createScrollPane(elementsList, true))
    }

    /**
     * Unknown keys return null. The single-selection key gives null when nothing is selected, and
     * the multi-selection key then gives an empty list.
     */
    override fun getData(dataId: String): Any? {
      return when {
        SELECTED_PAGE_ELEMENT.`is`(dataId) -> {
          elementsList.selectedValue
        }
        SELECTED_PAGE_ELEMENTS.`is`(dataId) -> {
          elementsList.selectedValuesList
        }
        PAGE_ELEMENTS_MODEL.`is`(dataId) -> {
          elementsList.model
        }
        else -> null
      }
    }
  }

  companion object {
    val SELECTED_PAGE_ELEMENT: DataKey<PageElementItem> = DataKey.create("PO_SELECTED_PAGE_ELEMENT")
    val SELECTED_PAGE_ELEMENTS: DataKey<List<PageElementItem>> = DataKey.create("PO_SELECTED_PAGE_ELEMENTS")
    val PAGE_ELEMENTS_MODEL: DataKey<DefaultListModel<PageElementItem>> = DataKey.create("PO_ELEMENTS_MODEL")
  }
}
