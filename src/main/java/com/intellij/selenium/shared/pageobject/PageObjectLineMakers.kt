/*
 * Provides gutter markers for page-object elements. Subclasses decide which PSI elements qualify
 * and how to describe them. getLineMarkerInfo builds a marker for each qualifying element, with a
 * right-aligned icon. Clicking the icon creates an action that opens the page object editor, and
 * the element's description is computed only then.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.SeleniumSharedBundle
import icons.SeleniumSharedIcons
import javax.swing.Icon

abstract class PageObjectLineMakers : LineMarkerProviderDescriptor() {

  final override fun getName() = SeleniumSharedBundle.message("page.object.markers")

  final override fun getIcon(): Icon = SeleniumSharedIcons.Gutter.AddPageElement

  /**
   * Non-target elements get null, so no gutter icon is drawn for them.
   */
  final override fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>? = when {
    element.isPageObjectLineMarkerTargetElement() -> buildSeleniumPageObjectLineMaker(element)
    else -> null
  }

  /**
   * The marker covers the element's whole text range and has no navigation handler, so clicks are
   * handled only by the custom gutter renderer below.
   */
  private fun buildSeleniumPageObjectLineMaker(element: PsiElement) = object : LineMarkerInfo<PsiElement>(element, element.textRange,
                                                                                                          SeleniumSharedIcons.Gutter.AddPageElement,
                                                                                                          {
                                                                                                            SeleniumSharedBundle.message("page.object.markers.tooltip.text")
                                                                                                          },
                                                                                                          null, GutterIconRenderer.Alignment.RIGHT,
                                                                                                          { "" }) {
    override fun createGutterRenderer(): LineMarkerGutterIconRenderer<PsiElement> {
      return object : LineMarkerGutterIconRenderer<PsiElement>(this) {
        // Opens the page object editor for the element the marker is attached to
        override fun getClickAction(): AnAction? {
          // If the marker's element is no longer available, the icon gets no click action.
          lineMarkerInfo.element?.let { markedElement ->
            return PageObjectEditorOpenExistingFileAction { getPageObjectDescription(markedElement) }
          }
          return null
        }

        /**
         * Reports the icon click as navigation rather than a plain action.
         */
        override fun isNavigateAction() = true
      }
    }
  }

  abstract fun PsiElement.isPageObjectLineMarkerTargetElement(): Boolean

  /**
   * Called lazily through the action's lambda, so it runs on click, not during marker collection.
   */
  abstract fun getPageObjectDescription(element: PsiElement): PageObjectDescription
}
