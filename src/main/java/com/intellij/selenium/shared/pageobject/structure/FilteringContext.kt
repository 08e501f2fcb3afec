/*
 * Holds the active tag filter and caches each tag's result until a different filter is set or the
 * filter is reset.
 */
package com.intellij.selenium.shared.pageobject.structure

import com.intellij.psi.xml.XmlTag

class FilteringContext {

  private var filter: TagFilter = AcceptAllTagFilter
  private val filteringCache = mutableMapOf<XmlTag, Boolean>()

  fun updateFilter(filter: TagFilter) {
    // An equal filter keeps the cached results; only a changed filter clears them.
    if (this.filter != filter) {
      this.filter = filter
      filteringCache.clear()
    }
  }

  fun resetFilter() {
    filter = AcceptAllTagFilter
    filteringCache.clear()
  }

  fun accept(xmlTag: XmlTag): Boolean {
    // The first call for a tag stores its result, and later calls reuse it.
    return filteringCache.getOrPut(xmlTag) { filter.accept(xmlTag) }
  }

  fun isNonEmptyFilter(): Boolean {
    return filter != AcceptAllTagFilter
  }

  companion object {
    private val AcceptAllTagFilter = object : TagFilter {
      override fun accept(tag: XmlTag) = true
    }
  }
}
