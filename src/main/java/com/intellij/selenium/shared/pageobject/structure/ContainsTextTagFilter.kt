/*
 * Matches a tag when a start-tag-like rendering of it, built from its local name and quoted
 * attributes, contains the search text, ignoring case. Equality by text lets FilteringContext keep
 * its cache for an equal filter.
 */
package com.intellij.selenium.shared.pageobject.structure

import com.intellij.psi.xml.XmlTag

class ContainsTextTagFilter(private val text: String) : TagFilter {

  override fun accept(tag: XmlTag): Boolean {
    val attributesString = tag.attributes.joinToString {
      buildString {
        append(it.localName)
        append('=')
        append('"')
        append(it.value)
        append('"')
      }
    }
    // Attributes are joined with ", ", e.g. `<input type="text", id="q">`, and a tag with no
    // attributes renders as `<br >`.
    val tagToString = "<${tag.localName} $attributesString>"
    return tagToString.contains(text, true)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ContainsTextTagFilter
    return text == other.text
  }

  override fun hashCode(): Int {
    return text.hashCode()
  }
}
