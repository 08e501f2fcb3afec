/*
 * Declares the operations that actions perform on an open page object editor, which reach them
 * through PageObjectEditor.editorControls or the view's data provider. These operations read the
 * chosen framework, refresh the page structure, update code, add or highlight page elements and
 * look up cached elements by selector.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.psi.xml.XmlTag
import com.intellij.selenium.shared.pageobject.browser.page.ExtendedLocatorType
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework

interface PageObjectEditorControls {
  val framework: PageObjectFramework
  var autoUpdateStructure: Boolean
  val url: String
  fun refreshStructure()
  fun updateCode(incremental: Boolean)
  fun addElement(element: XmlTag, explicitLocatorType: ExtendedLocatorType?)
  fun highlight(element: PageElementItem)
  fun tryGetPageElement(selector: PageElementSelector): CachedPageElementItem
}
