/*
 * Holds a page's name, URL, chosen framework and the Swing list model of its elements for a page
 * object preview.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import javax.swing.DefaultListModel

data class PageObjectPreviewModel(
  val pageName: String,
  val pageUrl: String,
  val framework: PageObjectFramework,
  val listModel: DefaultListModel<PageElementItem>)
