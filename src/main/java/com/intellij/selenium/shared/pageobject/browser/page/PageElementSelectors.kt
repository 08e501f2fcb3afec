package com.intellij.selenium.shared.pageobject.browser.page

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
      // Splits on whitespace and drops blanks, so tag "div" with classes "btn  primary" gives
      // "div.btn.primary".
      val classes = getEscapedAttributeValue(WebElementAttribute.CLAZZ).split("\\s".toRegex()).filter { it.isNotBlank() }
      // With no classes the bare tag is returned.
      return if (classes.isEmpty()) tag else "$tag.${classes.joinToString(".")}"
    }
  val dataAttributeName: String
  val dataAttributeValue: String
  /**
   * The default selectors above all depend on this escaping.
   */
  fun getEscapedAttributeValue(attribute: WebElementAttribute): String
}
