/*
 * Defines the backend contract that the editor view calls into. It covers the editor mode, the
 * project, the generated source PSI file, the preview model, and framework choice inherited from
 * FrameworkSelectionService. It also handles URLs and page HTML, XPath lookup in the page
 * structure, merging and code updates. PageObjectEditor creates it as a PageObjectEditorBackend
 * and hands it to the view. Two inline helpers run a block only in Playground mode or only outside
 * it.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.ide.structureView.StructureViewBuilder
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.xml.XmlTag
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.framework.FrameworkSelectionService
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.pageobject.merge.PageObjectMergeProvider

interface PageObjectEditorInternalOperations : FrameworkSelectionService {
  val editorMode: PageObjectEditorMode
  val project: Project
  val sourceCodePsiFile: PsiFile
  val initialUrl: String?
  val previewModel: PageObjectPreviewModel

  fun updateSelectedFramework(selectedFramework: PageObjectFramework)

  fun setCurrentUrl(urlString: String)

  fun getStructureViewBuilderForHtml(html: String): StructureViewBuilder
  fun updateBrowserPageHtml(html: String)
  fun findElementInPageStructure(xpath: String): XmlTag?
  fun getXPath(item: XmlTag?): String?

  fun getMergeProvider(): PageObjectMergeProvider

  fun getPageName(urlString: String): String

  fun updateCode(currentCaretOffset: Int)
  fun addNewElement(item: PageElementItem)
  fun refreshEditorTabName()
}

/**
 * Because the function is inline, a bare return inside block exits the calling function, not only
 * the block.
 */
inline fun PageObjectEditorInternalOperations.ifInPlaygroundMode(block: () -> Unit) {
  if (editorMode == PageObjectEditorMode.Playground) {
    block()
  }
}

inline fun PageObjectEditorInternalOperations.ifNotInPlaygroundMode(block: () -> Unit) {
  if (editorMode != PageObjectEditorMode.Playground) {
    block()
  }
}
