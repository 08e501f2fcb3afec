@file:JvmName("PageElementSelectorsKt")

package com.intellij.selenium.shared.pageobject.browser.page

import com.google.common.escape.Escapers

fun PageElementSelectors.getSelectorString(locatorType: ExtendedLocatorType): String =
  when (locatorType.type) {
    LocatorType.XPATH -> xpath
    LocatorType.CSS -> css
    LocatorType.TAG_WITH_CLASSES -> tagWithClasses
    LocatorType.ID -> id
    LocatorType.NAME -> name
    LocatorType.TEXT -> text
    // An exact attribute wins. Otherwise the element's own data attribute is used, or "" when it
    // has none.
    LocatorType.DATA -> locatorType.exactAttribute?.let {
      "${it.attributeId} = ${getEscapedAttributeValue(it)}"
    }
                        ?: (if (dataAttributeName.isBlank()) {
                          ""
                        }
                        else {
                          "$dataAttributeName = $dataAttributeValue"
                        })
    LocatorType.ARIA_LABEL -> ariaLabel
  }

/**
 * Escapes only backspace, tab, newline, carriage return, quote and backslash, as in Java literals,
 * so a"b becomes a\"b.
 */
val javaEscaper = Escapers.builder()
  .addEscape('\b', "\\b")
  .addEscape('\t', "\\t")
  .addEscape('\n', "\\n")
  .addEscape('\r', "\\r")
  .addEscape('"', "\\\"")
  .addEscape('\\', "\\\\")
  .build()

/**
 * Null becomes the empty string.
 */
fun escapeForSelector(str: String?): String = javaEscaper.escape(str ?: "")
