/*
 * Models a captured page element and works out which locator strategies it supports and which one
 * to prefer. Attribute names and locator-map keys are matched against LocatorType ids.
 * supportedPageElementLocators builds the candidates, preferredLocatorType picks a type by
 * priority, and preferredLocator returns the first candidate of that type. supports checks one
 * requested locator type against the element's attributes and locators.
 */
package com.intellij.selenium.shared.pageobject.browser.page

import com.intellij.openapi.util.NlsSafe

data class PageElement(
  @NlsSafe val caption: String,
  val locators: Map<String, List<PrioritizedLocator>> = emptyMap(),
  val attributes: Map<String, String> = emptyMap(),
)

/**
 * Prefix that marks custom data attributes; most checks in this file ignore letter case.
 */
const val DataAttributePrefix = "data-"

/**
 * Throws if the map has no list for the XPath id or the list is empty; only the first entry is
 * used.
 */
val PageElement.firstXPathLocatorString: String get() = locators[LocatorType.XPATH.locatorId]!!.first().locator
val PageElement.firstCssLocatorString: String get() = locators[LocatorType.CSS.locatorId]!!.first().locator
val PageElement.hasDataAttribute get() = attributes.keys.any { it.startsWith(DataAttributePrefix, ignoreCase = true) }

/**
 * Each attribute whose name equals a LocatorType id, or starts with data- in any case, becomes one
 * locator; other attributes are skipped via return@forEach. Each CSS or XPath list adds its first
 * locator twice, with the last argument false and then true, and an empty list adds nothing.
 */
val PageElement.supportedPageElementLocators: Collection<PageElementLocator>
  get() = buildList {
    attributes.forEach { (attribute, value) ->
      add(
        when (attribute) {
          LocatorType.ID.locatorId -> PageElementLocator(LocatorType.ID, attribute, value)
          LocatorType.NAME.locatorId -> PageElementLocator(LocatorType.NAME, attribute, value)
          LocatorType.TEXT.locatorId -> PageElementLocator(LocatorType.TEXT, attribute, value)
          LocatorType.ARIA_LABEL.locatorId -> PageElementLocator(LocatorType.ARIA_LABEL, attribute, value)
          LocatorType.TAG_WITH_CLASSES.locatorId -> PageElementLocator(LocatorType.TAG_WITH_CLASSES, attribute, value)
          else -> if (attribute.startsWith(DataAttributePrefix, ignoreCase = true)) {
            PageElementLocator(LocatorType.DATA, attribute, value)
          }
          else {
            null
          }
        }
                 ?: return@forEach,
      )
    }
    locators.forEach { (type, values) ->
      when (type) {
        LocatorType.CSS.locatorId -> {
          values.firstOrNull()?.let {
            add(PageElementLocator(LocatorType.CSS, null, it.locator, false))
            add(PageElementLocator(LocatorType.CSS, null, it.locator, true))
          }
        }
        LocatorType.XPATH.locatorId -> {
          values.firstOrNull()?.let {
            add(PageElementLocator(LocatorType.XPATH, null, it.locator, false))
            add(PageElementLocator(LocatorType.XPATH, null, it.locator, true))
          }
        }
      }
    }
  }

/**
 * Takes the first candidate whose type matches the preferred type; first throws if no candidate
 * matches.
 */
val PageElement.preferredLocator: PageElementLocator
  get() = preferredLocatorType.let { type -> supportedPageElementLocators.first { it.locatorType.type == type } }

/**
 * Priority is any data- attribute, then a non-empty id, then a non-empty name, then the shorter of
 * the CSS and XPath strings. Example: a 30-character CSS string against a 20-character XPath gives
 * XPATH, and equal lengths give CSS. Reaching the CSS checks throws if either locator list is
 * missing or empty.
 */
val PageElement.preferredLocatorType: LocatorType
  get() = when {
    hasDataAttribute -> LocatorType.DATA
    attributes.containsKey("id") && !attributes["id"].isNullOrEmpty() -> LocatorType.ID
    attributes.containsKey("name") && !attributes["name"].isNullOrEmpty() -> LocatorType.NAME
    // An empty CSS string picks XPath before any length comparison.
    firstCssLocatorString.isEmpty() -> LocatorType.XPATH
    firstCssLocatorString.length > firstXPathLocatorString.length -> LocatorType.XPATH
    else -> LocatorType.CSS
  }

fun PageElement.supports(extendedLocatorType: ExtendedLocatorType): Boolean {
  return when (extendedLocatorType.type) {
    // The XPath and CSS checks throw, rather than return false, when the locator list is missing
    // or empty.
    LocatorType.XPATH -> firstXPathLocatorString.isNotBlank()
    LocatorType.CSS -> firstCssLocatorString.isNotBlank()
    // Tag uses isNullOrEmpty, so a blank tag value still counts, unlike the other attribute
    // checks.
    LocatorType.TAG_WITH_CLASSES -> attributes[WebElementAttribute.TAG.attributeId].isNullOrEmpty().not()

    LocatorType.ID -> attributes[WebElementAttribute.ID.attributeId].isNullOrBlank().not()
    LocatorType.NAME -> attributes[WebElementAttribute.NAME.attributeId].isNullOrBlank().not()
    LocatorType.TEXT -> attributes[WebElementAttribute.TEXT.attributeId].isNullOrBlank().not()
    // DATA needs an exact attribute to look up; without one it is unsupported even when data-
    // attributes exist.
    LocatorType.DATA -> extendedLocatorType.exactAttribute?.let { !attributes[it.attributeId].isNullOrBlank() } ?: false
    LocatorType.ARIA_LABEL -> attributes[WebElementAttribute.ARIA_LABEL.attributeId].isNullOrBlank().not()
  }
}
