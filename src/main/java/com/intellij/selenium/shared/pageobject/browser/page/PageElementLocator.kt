/*
 * Holds one way to find a page element: a locator type, an optional attribute name and a value,
 * combined into an ExtendedLocatorType.
 */
package com.intellij.selenium.shared.pageobject.browser.page

class PageElementLocator(
  type: LocatorType,
  val locatorAttribute: String?,
  val locatorValue: String,
  val multiSelector: Boolean = false,
) {
  val locatorType: ExtendedLocatorType = ExtendedLocatorType(
    type,
    multiSelector,
    locatorAttribute?.let {
      // A known attribute is reused when find matches the name; otherwise the raw name is wrapped
      // in a new WebElementAttribute.
      WebElementAttribute.find(it) ?: WebElementAttribute(it)
    },
  )

  override fun toString(): String {
    return "[${locatorType.type.locatorId}]: ${locatorAttribute?.let { "$it = \"$locatorValue\"" } ?: locatorValue} "
  }
}
