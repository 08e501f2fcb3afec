/*
 * Adds selector gutter markers only in the slow marker pass; the per-element pass always returns
 * null. The slow pass stops when there are no elements, when the registry flag is off, or when the
 * first element has no selected page-object editor. It then scans the whole containing file to
 * choose one framework. Each element, in offset order, gets a marker if that framework yields a
 * selector for it.
 */
package com.intellij.selenium.shared.pageobject.validation

import com.intellij.application.options.RegistryManager
import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.util.descendants
import com.intellij.refactoring.suggested.startOffset
import com.intellij.selenium.shared.pageobject.PageObjectEditor
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.pageobject.framework.PageObjectFrameworkSelectionService

class PageObjectSelectorLineMarkerProvider : LineMarkerProvider {
  override fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>? = null

  override fun collectSlowLineMarkers(
    elements: List<PsiElement>,
    result: MutableCollection<in LineMarkerInfo<*>?>
  ) {
    if (elements.isEmpty()) {
      return
    }

    if (!RegistryManager.getInstance().get("selenium.page.object.selector.validation").asBoolean()) {
      return
    }

    val first = elements.first()
    val editor = PageObjectEditor.findSelectedPageObjectEditor(first) ?: return
    val project = first.project
    // `!!` throws if the service is absent; the frameworks are those for the first element's
    // language.
    val frameworks = project.getService(PageObjectFrameworkSelectionService::class.java)!!
      .getAllFrameworksForLanguage(first.language)
    val pageObjectEditorControls = editor.editorControls
    val sortedElements = elements.sortedBy { it.startOffset }
    var selectedFramework: PageObjectFramework? = null
    // The file is taken from the earliest element and is used for framework selection for all
    // elements.
    val psiFile = sortedElements.first().containingFile
    // `selectedFramework` is overwritten on every match, so the first supporting framework of the
    // last matching descendant wins.
    for (descendant in psiFile.descendants()) {
      val framework = frameworks.firstOrNull { it.isSupportedPageObject(descendant) }
      if (framework != null) {
        selectedFramework = framework
      }
    }
    // If no descendant is a supported page object, no markers are added.
    val framework = selectedFramework ?: return
    sortedElements.forEach { psiElement ->
      val selector = framework.getSelector(psiElement)
      if (selector != null) {
        result.add(pageObjectEditorControls.getSelectorLineMarker(psiElement, selector))
      }
    }
  }
}
