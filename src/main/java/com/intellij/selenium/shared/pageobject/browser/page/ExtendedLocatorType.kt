/*
 * A locator strategy plus its multi-selector flag and optional exact attribute.
 */
package com.intellij.selenium.shared.pageobject.browser.page

class ExtendedLocatorType(
  val type: LocatorType,
  val multiSelector: Boolean,
  val exactAttribute: WebElementAttribute?
)
