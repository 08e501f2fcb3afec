/*
 * Derives the selector strings for a page element, mostly from getEscapedAttributeValue, while
 * implementers supply xpath, css and the data name and value. getSelectorString picks one string
 * by locator type. escapeForSelector backslash-escapes quotes, backslashes and some control
 * characters.
 */
package com.intellij.selenium.shared.pageobject.browser.page

import com.google.common.escape.Escapers

interface PageElementSelectors {
  val id: String
    get() = getEscapedAttributeValue(WebElementAttribute.ID)
  val name: String
    get() = getEscapedAttributeValue(WebElementAttribute.NAME)
  val text: String
    get() = getEscapedAttributeValue(WebElementAttribute.TEXT)
  val ariaLabel: String
    get() = getEscapedAttributeValue(WebElementAttribute.ARIA_LABEL)
  val xpath: String
  val css: String
  val tag: String
    get() = getEscapedAttributeValue(WebElementAttribute.TAG)
  val tagWithClasses: String
    get() {
      val tag = getEscapedAttributeValue(WebElementAttribute.TAG)
      // Splitting on single whitespace leaves empty pieces between repeated spaces, so blanks are
      // filtered. For example, tag div with class "a  b" gives div.a.b, and with no classes it
      // gives just div.
      val classes = getEscapedAttributeValue(WebElementAttribute.CLAZZ).split("\\s".toRegex()).filter { it.isNotBlank() }
      return if (classes.isEmpty()) tag else "$tag.${classes.joinToString(".")}"
    }
  val dataAttributeName: String
  val dataAttributeValue: String
  fun getEscapedAttributeValue(attribute: WebElementAttribute): String
}

fun PageElementSelectors.getSelectorString(locatorType: ExtendedLocatorType): String =
  when (locatorType.type) {
    LocatorType.XPATH -> xpath
    LocatorType.CSS -> css
    LocatorType.TAG_WITH_CLASSES -> tagWithClasses
    LocatorType.ID -> id
    LocatorType.NAME -> name
    LocatorType.TEXT -> text
    // An exact attribute on the locator wins and gives "attributeId = value". Otherwise a blank
    // data attribute name yields an empty string.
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

val javaEscaper = Escapers.builder()
  .addEscape('\b', "\\b")
  .addEscape('\t', "\\t")
  .addEscape('\n', "\\n")
  .addEscape('\r', "\\r")
  .addEscape('"', "\\\"")
  .addEscape('\\', "\\\\")
  .build()

/**
 * A null input escapes to an empty string. Characters not listed in javaEscaper pass through
 * unchanged.
 */
fun escapeForSelector(str: String?): String = javaEscaper.escape(str ?: "")
