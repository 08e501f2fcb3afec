/*
 * Adds the currently selected DOM tags to the page object, either with default locator handling or
 * with one fixed extended locator type. `update` runs first: it enables the action, extends its
 * text with the exact attribute and a multi-selector suffix, and recomputes
 * `suggestedSelectorPath` from the precalculated page element. `actionPerformed` then passes every
 * selected tag, with the same locator type, to the editor controls' `addElement`.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.psi.xml.XmlTag
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.ExtendedLocatorType
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.browser.page.getSelectorString
import com.intellij.selenium.shared.pageobject.browser.page.supports
import com.intellij.selenium.shared.pageobject.structure.SELECTED_DOM_ELEMENTS
import javax.swing.Icon

/**
 * A null locator type gives the generic "add" text and the Add icon. Otherwise the text names the
 * locator's presentable name, and the icon comes from the locator type, falling back to Add when
 * that icon is null.
 */
class PageElementAddToPageAction(
  private val explicitLocatorTypeToBeUsed: ExtendedLocatorType? = null,
  icon: Icon = explicitLocatorTypeToBeUsed?.type?.icon ?: AllIcons.General.Add,
) : AnAction(explicitLocatorTypeToBeUsed?.let {
  SeleniumSharedBundle.messagePointer("page.object.items.add.by.type", it.type.presentableName)
}
             ?: SeleniumSharedBundle.messagePointer("page.object.items.add"), icon) {

  // Can be read from outside but is written only by `update`. It stays empty when no explicit
  // locator is set or when `getSelectorString` returns null.
  var suggestedSelectorPath: String = ""
    private set

  override fun update(e: AnActionEvent) {
    val elements = e.getData(SELECTED_DOM_ELEMENTS)
    if (elements.isNullOrEmpty()) {
      e.presentation.isEnabled = false
      return
    }
    // With no precalculated item, this returns before touching the enabled state, so that state
    // stays as it was.
    val precalculatedPageElementItem: PageElementItem = e.getData(PageObjectEditorView.PRECALCULATED_PAGE_ELEMENT)
                                                        ?: return
    e.presentation.isEnabled = explicitLocatorTypeToBeUsed == null
                               || precalculatedPageElementItem.pageElement.supports(explicitLocatorTypeToBeUsed)
    if (explicitLocatorTypeToBeUsed != null) {
      if (explicitLocatorTypeToBeUsed.type.needsToBePresentedWithExactAttribute) {
        explicitLocatorTypeToBeUsed.exactAttribute?.let {
          e.presentation.text += ": " + it.attributeId
        }
      }
      if (explicitLocatorTypeToBeUsed.multiSelector) {
        e.presentation.text += SeleniumSharedBundle.message("page.object.items.add.all.suffix")
      }
    }
    // For example, with an explicit locator whose selector string is null, this stores "" rather
    // than null.
    suggestedSelectorPath = if (explicitLocatorTypeToBeUsed != null) (precalculatedPageElementItem.getSelectorString(explicitLocatorTypeToBeUsed) ?: "") else ""
  }

  override fun actionPerformed(e: AnActionEvent) {
    val elements: List<XmlTag> = e.getData(SELECTED_DOM_ELEMENTS) ?: return
    val controls: PageObjectEditorControls = e.getData(PAGE_OBJECT_EDITOR_CONTROLS) ?: return
    elements.forEach { controls.addElement(it, explicitLocatorTypeToBeUsed) }

  }
}
