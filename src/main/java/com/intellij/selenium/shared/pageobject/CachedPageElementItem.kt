/*
 * Wraps a possibly null PageElementItem with a presence flag, so a cached null result can be told
 * apart from the empty noValue entry.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem

class CachedPageElementItem private constructor(
  val isPresent: Boolean,
  val pageElementItem: PageElementItem?,
) {
  companion object {
    val noValue: CachedPageElementItem = CachedPageElementItem(false, null)

    fun create(pageElementItem: PageElementItem?): CachedPageElementItem {
      return CachedPageElementItem(true, pageElementItem)
    }
  }
}
