/*
 * Names a fixed set of HTML attribute identifiers as shared WebElementAttribute instances. find
 * looks up an identifier only among the instances listed in values and returns null for any other.
 * IMPORTANT_ELEMENT_ATTRS holds the plain string ids of the data-test style attributes together
 * with name, aria-label, title and type.
 */
package com.intellij.selenium.shared.pageobject.browser.page

import com.intellij.openapi.util.NlsSafe

/**
 * As a data class, equality depends only on attributeId, so WebElementAttribute("id") equals ID.
 */
data class WebElementAttribute(@NlsSafe val attributeId: String) {
  companion object {
    val CLAZZ = WebElementAttribute("class")
    val ID = WebElementAttribute("id")
    val TAG = WebElementAttribute("tag")
    val TEXT = WebElementAttribute("text")
    val TITLE = WebElementAttribute("title")
    val TYPE = WebElementAttribute("type")
    val NAME = WebElementAttribute("name")

    val ARIA_LABEL = WebElementAttribute("aria-label")

    val DATA_T = WebElementAttribute("data-t")
    val DATA_TEST = WebElementAttribute("data-test")
    val DATA_TEST_ID = WebElementAttribute("data-test-id")
    val DATA_TESTID = WebElementAttribute("data-testid")
    val DATA_ID = WebElementAttribute("data-id")
    val DATA_QA = WebElementAttribute("data-qa")
    val DATA_CY = WebElementAttribute("data-cy")
    val DATA_QD_TEST = WebElementAttribute("data-qd-test")
    val DATA_QD_TEST_THEME = WebElementAttribute("data-qd-test-theme")

    /**
     * find searches only this set, so a new constant must also be added here before it can be
     * found.
     */
    private val values: Set<WebElementAttribute> = setOf(
      CLAZZ,
      ID,
      TAG,
      TEXT,
      TITLE,
      TYPE,
      NAME,
      ARIA_LABEL,
      DATA_T,
      DATA_TEST,
      DATA_TEST_ID,
      DATA_TESTID,
      DATA_ID,
      DATA_QA,
      DATA_CY,
      DATA_QD_TEST,
      DATA_QD_TEST_THEME
    )

    /**
     * The match is exact and case-sensitive: find("data-cy") returns DATA_CY, while
     * find("Data-Cy") returns null.
     */
    fun find(attributeId: String): WebElementAttribute? =
      values.find { it.attributeId == attributeId }
  }
}

/**
 * Holds strings rather than instances, so it is checked against raw ids; class, id, tag and text
 * are not in it.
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
