/*
 * Pairs a locator string with the locator type it is written in.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.selenium.shared.pageobject.browser.page.LocatorType

data class PageElementSelector(
  val locatorString: String,
  val type: LocatorType
)
