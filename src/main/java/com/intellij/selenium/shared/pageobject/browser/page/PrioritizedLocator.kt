/*
 * Pairs a locator string with an integer priority.
 */
package com.intellij.selenium.shared.pageobject.browser.page

data class PrioritizedLocator(
  val locator: String,
  val priority: Int,
)
