@file:JvmName("WebElementAttributeKt")

package com.intellij.selenium.shared.pageobject.browser.page

/**
 * Holds id strings, not WebElementAttribute objects. CLAZZ, ID, TAG and TEXT are left out.
 */
val IMPORTANT_ELEMENT_ATTRS =
  setOf(
    WebElementAttribute.DATA_T,
    WebElementAttribute.DATA_TEST,
    WebElementAttribute.DATA_TEST_ID,
    WebElementAttribute.DATA_TESTID,
    WebElementAttribute.DATA_ID,
    WebElementAttribute.DATA_QA,
    WebElementAttribute.DATA_CY,
    WebElementAttribute.DATA_QD_TEST,
    WebElementAttribute.DATA_QD_TEST_THEME,
    WebElementAttribute.NAME,
    WebElementAttribute.ARIA_LABEL,
    WebElementAttribute.TITLE,
    WebElementAttribute.TYPE
  ).map { it.attributeId }.toSet()
