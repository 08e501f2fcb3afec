/*
 * Builds structure-view nodes for an HTML tag tree, skipping boilerplate tags and highlighter
 * divs, and keeps a node only when its tag passes the shared filtering context or some descendant
 * does. Each node wraps its sub-tags once, then filters them on every children request, so
 * visibility is checked recursively. Labels come from the tag presentation, with a location hint
 * from the first important attribute, a shortened src path, or whitespace-collapsed text cut near
 * 50 characters.
 */
package com.intellij.selenium.shared.pageobject.structure

import com.intellij.ide.structureView.StructureViewBundle
import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase
import com.intellij.navigation.LocationPresentation
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.xml.XmlTag
import com.intellij.selenium.shared.pageobject.browser.page.IMPORTANT_ELEMENT_ATTRS
import com.intellij.xml.util.HtmlUtil

open class PageTagTreeElement(tag: XmlTag?, private val filteringContext: FilteringContext) :
  PsiTreeElementBase<XmlTag>(tag), LocationPresentation {

  /**
   * Built once per node; a missing, invalid or svg tag yields no children, so nothing inside an
   * svg is listed.
   */
  private val allChildren by lazy {
    val currentTag = element
    if (currentTag == null || !currentTag.isValid || currentTag.localName == "svg") {
      emptyList()
    }
    else {
      currentTag.subTags
        .asSequence()
        .filterNot { it.localName in USELESS_TAGS || isHighlighter(it) }
        .map { PageTagTreeElement(it, filteringContext) }
        .toList()
    }
  }

  private fun hasFilteredChildren(): Boolean = allChildren.any { it.isVisible() }

  private val isTagFiltered: Boolean
    get() = element?.let(filteringContext::accept) ?: false

  /**
   * A node stays visible if it matches or any descendant matches, recursing through the children
   * lists.
   */
  private fun isVisible(): Boolean = isTagFiltered || hasFilteredChildren()

  private fun isHighlighter(tag: XmlTag): Boolean {
    // A null class value is treated as empty, so it never matches the marker text.
    return tag.localName == "div" && tag.attributes.any { it.name == "class" && (it.value ?: "").contains("intellij-idea-highlighter") }
  }

  val isTagFilteredWithNonEmptyFilter: Boolean
    get() {
      return isTagFiltered && filteringContext.isNonEmptyFilter()
    }

  override fun getChildrenBase(): Collection<StructureViewTreeElement> {
    return allChildren.filter(PageTagTreeElement::isVisible)
  }

  override fun getPresentableText(): String? {
    val element = element
    if (element != null) {
      return HtmlUtil.getTagPresentation(element)
    }
    else {
      return StructureViewBundle.message("node.structureview.invalid")
    }
  }

  override fun getLocationString(): String? {
    val tag = element ?: return null

    // search for important attributes
    for (attrName in IMPORTANT_ELEMENT_ATTRS) {
      val importantAttr = tag.attributes.find { it.name == attrName }
      if (importantAttr != null) {
        return "${importantAttr.localName}=${importantAttr.value}"
      }
    }

    if (tag.name.equals("img", true) || HtmlUtil.isScriptTag(tag)) {
      // show shortened image/script src path
      return getPathDescription(tag.getAttributeValue("src"))
    }
    else {
      val trimmedText = tag.value.trimmedText
      // nullize turns an empty result into null, so no location is shown.
      return StringUtil.nullize(normalizeSpacesAndShortenIfLong(trimmedText))
    }
  }

  override fun isSearchInLocationString(): Boolean {
    return true
  }

  override fun getLocationPrefix(): String {
    return "  "
  }

  override fun getLocationSuffix(): String {
    return ""
  }

  companion object {
    private val USELESS_TAGS = setOf("script", "meta", "style", "link", "noscript", "head")

    private fun getPathDescription(src: String?): String? = when {
      src.isNullOrEmpty() -> null
      else -> StringUtil.shortenPathWithEllipsis(src!!, MAX_TEXT_LENGTH, true)
    }

    private const val MAX_TEXT_LENGTH = 50

    fun normalizeSpacesAndShortenIfLong(text: String): String? = normalizeSpaces(text)?.let { shortenTextIfLong(it) }

    private fun normalizeSpaces(text: String): StringBuilder? {
      if (text.isEmpty()) {
        return null
      }
      val buf = StringBuilder(text.length)
      for (c in text) {
        // Control characters and space characters collapse into one space, so a run of them
        // becomes a single space, even at the start.
        if (c > ' ' && !Character.isSpaceChar(c)) {
          buf.append(c)
        }
        else if (buf.isEmpty() || buf[buf.length - 1] != ' ') {
          buf.append(' ')
        }
      }
      return buf
    }

    private fun shortenTextIfLong(text: StringBuilder): String {
      if (text.length <= MAX_TEXT_LENGTH) {
        return text.toString()
      }
      // step back to a word boundary, if one is close enough
      var index: Int = MAX_TEXT_LENGTH
      // Example: for 60 characters with a letter at index 50 and a space at 45, the loop stops at
      // 45, leaving 45 characters plus an ellipsis; if indices 30 to 50 are all letters, the cut
      // stays at 50.
      while (index > 30 && text[index].isLetter()) {
        index--
      }
      text.setLength(if (text[index].isLetter()) MAX_TEXT_LENGTH else index)
      return text.append('\u2026').toString()
    }
  }
}
