/*
 * Root structure view node for a page's XML file. It collects the document's tags and wraps them
 * in PageTagTreeElement nodes that all share one FilteringContext.
 */
package com.intellij.selenium.shared.pageobject.structure

import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase
import com.intellij.psi.filters.XmlTagFilter
import com.intellij.psi.scope.processor.FilterElementProcessor
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag
import com.intellij.util.SmartList

class PageFileTreeElement(
  xmlFile: XmlFile,
  private val filteringContext: FilteringContext
) : PsiTreeElementBase<XmlFile>(xmlFile) {

  override fun getChildrenBase(): Collection<StructureViewTreeElement> {
    val xmlFile = element ?: return emptyList()
    val document = xmlFile.document ?: return emptyList()

    val rootTags: MutableList<XmlTag> = SmartList()
    // XmlTagFilter keeps only tags among the elements the document passes to the processor.
    document.processElements(FilterElementProcessor(XmlTagFilter.INSTANCE, rootTags), document)

    if (rootTags.isEmpty()) {
      return emptyList()
    }

    if (rootTags.size == 1) {
      val rootTag = rootTags[0]
      // A single <html> root is unwrapped; a lone <head> or <body> inside it is unwrapped too
      if (rootTag.localName.equals("html", ignoreCase = true)) {
        val subTags = rootTag.subTags
        if (subTags.size == 1 && (subTags[0].localName.equals("head", ignoreCase = true) || subTags[0].localName.equals("body", ignoreCase = true))) {
          // Returning the wrapper's children rather than the wrapper drops the html and body
          // levels, e.g. html holding only body shows body's children at the top.
          return PageTagTreeElement(subTags[0], filteringContext).childrenBase
        }
        return PageTagTreeElement(rootTag, filteringContext).childrenBase
      }
      else {
        // A single root other than html stays as one visible node.
        return listOf(PageTagTreeElement(rootTag, filteringContext))
      }
    }

    // Several roots each become a separate node.
    return rootTags.map { PageTagTreeElement(it, filteringContext) }
  }

  override fun getPresentableText() = toString()

}
