/*
 * Answers IDE data context queries for the page object editor view, so that actions can reach its
 * controls, the precalculated page element, the selected framework and its text editor.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.selenium.shared.pageobject.framework.PageObjectFrameworkSelectionService

class PageObjectEditorViewDataProvider(private val editorView: PageObjectEditorView) : DataProvider {
  /**
   * Any key not listed here yields null.
   */
  override fun getData(dataId: String): Any? = when {
    PAGE_OBJECT_EDITOR_CONTROLS.`is`(dataId) -> editorView.editorControls
    PageObjectEditorView.PRECALCULATED_PAGE_ELEMENT.`is`(dataId) -> editorView.precalculatedPageElement
    PageObjectFrameworkSelectionService.SELECTED_FRAMEWORK.`is`(dataId) -> editorView.editorControls.framework
    CommonDataKeys.EDITOR.`is`(dataId) -> editorView.editor
    else -> null
  }
}
