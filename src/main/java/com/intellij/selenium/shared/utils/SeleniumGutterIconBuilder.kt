/*
 * Builds gutter icons whose click runs a caller-supplied action on the target PSI element. The
 * builder hands its alignment, icon, tooltip, popup title, empty text and target pointers to a
 * private renderer. On a click the renderer resolves the targets, runs the action directly when
 * there is exactly one, and otherwise shows a chooser popup that runs the same action on the
 * picked element. Two factory methods supply the action: one navigates to the element, the other
 * opens a find-usages popup in the selected editor.
 */
package com.intellij.selenium.shared.utils

import com.intellij.codeInsight.navigation.NavigationGutterIconBuilder
import com.intellij.codeInsight.navigation.NavigationGutterIconRenderer
import com.intellij.codeInsight.navigation.NavigationUtil
import com.intellij.find.actions.ShowUsagesAction
import com.intellij.ide.util.PsiElementListCellRenderer
import com.intellij.navigation.GotoRelatedItem
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.search.PsiElementProcessor
import com.intellij.psi.util.PsiUtilCore
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.NotNullFunction
import java.awt.event.MouseEvent
import java.util.function.BiConsumer
import javax.swing.Icon

/**
 * itemAction receives the chosen element and the triggering mouse event, which may be null.
 */
class SeleniumGutterIconBuilder<T : Any?>(
  icon: Icon,
  converter: NotNullFunction<T, Collection<PsiElement>>,
  gotoRelatedItemProvider: NotNullFunction<T, Collection<GotoRelatedItem>>?,
  private val itemAction: BiConsumer<PsiElement, MouseEvent?>,
) : NavigationGutterIconBuilder<T>(icon, converter, gotoRelatedItemProvider) {

  override fun createGutterIconRenderer(
    pointers: NotNullLazyValue<out MutableList<out SmartPsiElementPointer<*>>>,
    renderer: Computable<out PsiElementListCellRenderer<*>>,
    empty: Boolean,
  ): NavigationGutterIconRenderer {
    // The empty flag is passed on so the renderer can turn off its click action when there are no
    // targets.
    return SeleniumGutterIconRenderer(
      this, myAlignment, myIcon, myTooltipText, pointers, renderer, itemAction, empty)
  }

  private class SeleniumGutterIconRenderer(
    builder: SeleniumGutterIconBuilder<*>,
    private val myAlignment: GutterIconRenderer.Alignment,
    private val myIcon: Icon,
    private val myTooltipText: @NlsContexts.Tooltip String?,
    pointers: NotNullLazyValue<out MutableList<out SmartPsiElementPointer<*>>>,
    cellRenderer: Computable<out PsiElementListCellRenderer<*>>,
    private val itemAction: BiConsumer<PsiElement, MouseEvent?>,
    private val myEmpty: Boolean,
  ) : NavigationGutterIconRenderer(
    builder.myPopupTitle, builder.myEmptyText, cellRenderer, pointers
  ) {

    /**
     * When the builder reported no targets, the icon does not act as a navigation click.
     */
    override fun isNavigateAction(): Boolean {
      return !myEmpty
    }

    override fun navigateToItems(event: MouseEvent?) {
      val targetElements: List<PsiElement> = getTargetElements()
      // With exactly one target the action runs at once, without a chooser popup.
      if (targetElements.size == 1) {
        val psiElement = targetElements.firstOrNull()
        if (psiElement != null) {
          itemAction.accept(psiElement, event)
        }
      } else if (event != null) {
        val popup = NavigationUtil.getPsiElementPopup(
          PsiUtilCore.toPsiElementArray(targetElements),
          myCellRenderer.compute(),
          myPopupTitle,
          object : PsiElementProcessor<PsiElement>{
            // The element picked in the popup gets the same action, paired with the original click
            // event.
            override fun execute(it: PsiElement): Boolean {
              itemAction.accept(it, event)
              return true
            }
          })
        popup.show(RelativePoint(event))
      }
    }

    override fun getIcon(): Icon {
      return myIcon
    }

    override fun getTooltipText(): @NlsContexts.Tooltip String? {
      return myTooltipText
    }

    override fun getAlignment(): Alignment {
      return myAlignment
    }

    /**
     * Alignment, icon and tooltip are added to the base equality check; itemAction and myEmpty are
     * left out of both equals and hashCode.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (!super.equals(other)) return false

      other as SeleniumGutterIconRenderer

      if (myAlignment != other.myAlignment) return false
      if (myIcon != other.myIcon) return false
      if (myTooltipText != other.myTooltipText) return false

      return true
    }

    /**
     * Uses the same fields as equals, so equal renderers produce equal hashes; a null tooltip
     * contributes 0.
     */
    override fun hashCode(): Int {
      var result = super.hashCode()
      result = 31 * result + myAlignment.hashCode()
      result = 31 * result + myIcon.hashCode()
      result = 31 * result + (myTooltipText?.hashCode() ?: 0)
      return result
    }
  }

  companion object {
    fun <T> createNavigationBuilder(
      icon: Icon,
      converter: NotNullFunction<T, Collection<PsiElement>>,
      gotoRelatedItemProvider: NotNullFunction<T, Collection<GotoRelatedItem>>?,
    ): SeleniumGutterIconBuilder<T> {
      // Elements that are not Navigatable are ignored and the click does nothing.
      return SeleniumGutterIconBuilder(icon, converter, gotoRelatedItemProvider, BiConsumer { element, _ ->
        (element as? Navigatable)?.navigate(true)
      })
    }

    fun <T> createShowUsagesBuilder(
      icon: Icon,
      converter: NotNullFunction<T, Collection<PsiElement>>,
      gotoRelatedItemProvider: NotNullFunction<T, Collection<GotoRelatedItem>>?,
    ): SeleniumGutterIconBuilder<T> {
      return SeleniumGutterIconBuilder(icon, converter, gotoRelatedItemProvider, BiConsumer { element, mouseEvent ->
        if (DumbService.getInstance(element.project).isDumb) {
          return@BiConsumer
        }
        // With no selected text editor, the usages popup has nowhere to anchor, so the action
        // stops.
        val editor = FileEditorManager.getInstance(element.project).selectedTextEditor ?: return@BiConsumer
        // A null event, for example from a keyboard invocation, falls back to the popup location
        // suggested for the editor.
        val popupPosition: RelativePoint = if (mouseEvent == null) JBPopupFactory.getInstance().guessBestPopupLocation(editor) else RelativePoint(mouseEvent)
        ShowUsagesAction.startFindUsages(element, popupPosition, editor)
      })
    }
  }
}
