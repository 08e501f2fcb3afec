/*
 * Wraps a page element with a changeable chosen locator type and gives escaped selector strings
 * for it. toPageElementItem takes the type given by the caller or falls back to the preferred
 * locator's type.
 */
package com.intellij.selenium.shared.pageobject.browser.page

class PageElementItem(val pageElement: PageElement, var selectedLocatorType: ExtendedLocatorType) : PageElementSelectors {

  private val attributes: Map<String, String>
    get() = pageElement.attributes


  override val xpath: String
    get() = escapeForSelector(pageElement.firstXPathLocatorString)

  override val css: String
    get() = escapeForSelector(pageElement.firstCssLocatorString)

  override val dataAttributeName: String
    get() {
      val locatorType = selectedLocatorType
      // An exact attribute on a DATA type wins; otherwise this uses the first attribute starting
      // with lowercase data-, or an empty string if there is none.
      if (locatorType.exactAttribute != null && locatorType.type == LocatorType.DATA) {
        return locatorType.exactAttribute.attributeId
      }
      return attributes.entries.find { it.key.startsWith(DataAttributePrefix) }?.key ?: ""
    }

  override val dataAttributeValue: String
    get() = escapeForSelector(attributes.getOrDefault(dataAttributeName, ""))

  override fun getEscapedAttributeValue(attribute: WebElementAttribute): String {
    val value = attributes.get(attribute.attributeId)
    return escapeForSelector(value)
  }
}

fun PageElement.toPageElementItem(explicitLocatorType: ExtendedLocatorType? = null): PageElementItem {
  val locatorType = explicitLocatorType ?: preferredLocator.locatorType
  return PageElementItem(this, locatorType)
}
