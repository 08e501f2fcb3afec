@file:JvmName("PageElementItemKt")

package com.intellij.selenium.shared.pageobject.browser.page

fun PageElement.toPageElementItem(explicitLocatorType: ExtendedLocatorType? = null): PageElementItem {
  // An explicit locator type overrides the element's preferred locator.
  val locatorType = explicitLocatorType ?: preferredLocator.locatorType
  return PageElementItem(this, locatorType)
}
