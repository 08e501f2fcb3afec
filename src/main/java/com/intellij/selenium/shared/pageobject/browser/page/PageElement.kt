package com.intellij.selenium.shared.pageobject.browser.page

import com.intellij.openapi.util.NlsSafe

/**
 * Locators and attributes default to empty, so a caption alone is enough.
 */
data class PageElement(
  @NlsSafe val caption: String,
  val locators: Map<String, List<PrioritizedLocator>> = emptyMap(),
  val attributes: Map<String, String> = emptyMap(),
)
