/*
 * Holds the blank-page URI and a check for file URLs that carry it as a "#url=" suffix.
 */
package com.intellij.selenium.shared.pageobject.browser

internal const val BLANK_PAGE_URI = "about:blank"

internal fun String.isFileOrBlankUrl(): Boolean =
  endsWith("#url=$BLANK_PAGE_URI") && startsWith("file:")
