/*
 * Pairs a field name with a page element item, delegating selectors to it and exposing locator id,
 * multi-select flag and attributes.
 */
package com.intellij.selenium.shared.pageobject.browser.page

class NamedPageElementItem(@get:JvmName("getFieldName") val fieldName: String, private val item: PageElementItem) : PageElementSelectors by item {

  val locatorType: String
    get() = item.selectedLocatorType.type.locatorId

  @get:JvmName("isMultiSelect")
  val multiSelect: Boolean = item.selectedLocatorType.multiSelector

  val attributes: Map<String, String> = item.pageElement.attributes
}
