/*
 * Builds right-aligned gutter markers for page-element selectors in three states: pending, failed
 * and resolved. The state comes from the cached lookup in
 * `PageObjectEditorControls.tryGetPageElement`. `getSelectorLineMarker` picks a state and calls
 * the matching companion factory. Each factory overlays a status mark on the selector type's icon
 * and anchors the marker on the element's first leaf. A marker is drawn only in editors flagged
 * with `PAGE_OBJECT_SOURCE_CODE_EDITOR`.
 */
package com.intellij.selenium.shared.pageobject.validation

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.icons.AllIcons
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.editor.markup.MarkupEditorFilter
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.util.descendants
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.PAGE_OBJECT_SOURCE_CODE_EDITOR
import com.intellij.selenium.shared.pageobject.PageElementSelector
import com.intellij.selenium.shared.pageobject.PageObjectEditorControls
import com.intellij.ui.LayeredIcon
import com.intellij.util.Function
import java.awt.event.MouseEvent
import java.util.function.Supplier
import javax.swing.Icon

class PageObjectSelectorLineMarkerInfo<T : PsiElement> private constructor(
  element: T,
  range: TextRange,
  icon: Icon,
  tooltipProvider: Function<in T, String>?,
  navHandler: GutterIconNavigationHandler<T>?,
  alignment: GutterIconRenderer.Alignment,
  accessibleNameProvider: Supplier<@NlsContexts.ListItem String>
) : LineMarkerInfo<T>(element, range, icon, tooltipProvider, navHandler, alignment, accessibleNameProvider) {

  /**
   * Hides the marker in any editor whose user data under `PAGE_OBJECT_SOURCE_CODE_EDITOR` is
   * missing (null becomes false) or false.
   */
  override fun getEditorFilter(): MarkupEditorFilter {
    return MarkupEditorFilter { editor ->
      editor?.getUserData(PAGE_OBJECT_SOURCE_CODE_EDITOR) ?: false
    }
  }

  companion object {
    /**
     * Returns the first element in `descendants()` order that has no children. `first` throws
     * `NoSuchElementException` if no such element is found.
     */
    private fun getFirstLeaf(psiElement: PsiElement): PsiElement = psiElement.descendants().first {
      it.firstChild == null
    }

    /**
     * The `ProcessMark` overlay tells the pending icon apart from the checked (`DoneMark`) and
     * failed (`ErrorMark`) icons built from the same type icon.
     */
    private fun getPendingIcon(pageObjectSelector: PageElementSelector): Icon {
      return LayeredIcon.create(pageObjectSelector.type.icon, AllIcons.Nodes.ProcessMark)
    }

    private fun getCheckedIcon(pageObjectSelector: PageElementSelector): Icon {
      return LayeredIcon.create(pageObjectSelector.type.icon, AllIcons.Nodes.DoneMark)
    }

    private fun getFailedIcon(pageObjectSelector: PageElementSelector): Icon {
      return LayeredIcon.create(pageObjectSelector.type.icon, AllIcons.Nodes.ErrorMark)
    }

    /**
     * Only the resolved state passes a navigation handler, so pending and failed markers do
     * nothing when clicked.
     */
    private fun lineMarkerInfo(
      psiElement: PsiElement,
      icon: Icon,
      message: Supplier<@NlsContexts.ListItem String>,
      navigationHandler: GutterIconNavigationHandler<PsiElement>? = null
    ):
      PageObjectSelectorLineMarkerInfo<PsiElement> {
      // The marker's element and range are the first leaf's, not those of the whole selector
      // expression.
      val firstLeaf = getFirstLeaf(psiElement)
      return PageObjectSelectorLineMarkerInfo(
        firstLeaf,
        firstLeaf.textRange,
        icon,
        null,
        navigationHandler,
        GutterIconRenderer.Alignment.RIGHT,
        message)
    }

    fun withPendingValidation(psiElement: PsiElement,
                              pageObjectSelector: PageElementSelector): LineMarkerInfo<PsiElement> {
      return lineMarkerInfo(psiElement, getPendingIcon(pageObjectSelector), SeleniumSharedBundle.messagePointer("page.object.selector.gutter.pending"))
    }

    fun withFailedValidation(psiElement: PsiElement,
                              pageObjectSelector: PageElementSelector): LineMarkerInfo<PsiElement> {
      return lineMarkerInfo(psiElement, getFailedIcon(pageObjectSelector), SeleniumSharedBundle.messagePointer("page.object.selector.gutter.failed"))
    }

    fun withSuccessfulValidation(psiElement: PsiElement,
                                 pageObjectSelector: PageElementSelector,
                                 navigationHandler: GutterIconNavigationHandler<PsiElement>
    ): PageObjectSelectorLineMarkerInfo<PsiElement> {
      return lineMarkerInfo(psiElement,
                            getCheckedIcon(pageObjectSelector),
                            SeleniumSharedBundle.messagePointer("page.object.selector.gutter.resolved"),
                            navigationHandler)
    }
  }
}

/**
 * Maps the cached lookup onto a marker state. An empty result means validation has not finished. A
 * present result without an item means the selector failed to resolve. Otherwise a click
 * highlights the found item.
 */
fun PageObjectEditorControls.getSelectorLineMarker(
  psiElement: PsiElement,
  pageObjectSelector: PageElementSelector): LineMarkerInfo<PsiElement> {

  val cachedPageElement = this.tryGetPageElement(pageObjectSelector)
  if (!cachedPageElement.isPresent) {
    return PageObjectSelectorLineMarkerInfo.withPendingValidation(psiElement, pageObjectSelector)
  }
  else if (cachedPageElement.pageElementItem == null) {
    return PageObjectSelectorLineMarkerInfo.withFailedValidation(psiElement, pageObjectSelector)
  }
  else {
    // The handler ignores the clicked element and the mouse event, and always highlights the item
    // captured from this lookup.
    return PageObjectSelectorLineMarkerInfo.withSuccessfulValidation(psiElement, pageObjectSelector,
                                                                     object : GutterIconNavigationHandler<PsiElement> {
      override fun navigate(event: MouseEvent?, element: PsiElement?) {
        highlight(cachedPageElement.pageElementItem)
      }
    })
  }
}
