/*
 * Draws a left-aligned gutter icon for a symbol and, on click, opens the usages popup for that
 * symbol at the mouse location. The symbol is resolved only when the icon is clicked, and the
 * click does nothing if the project, the symbol or its search target is unavailable.
 */
package com.intellij.selenium.jvm.utils

import com.intellij.find.actions.ShowUsagesAction
import com.intellij.find.usages.api.SearchTarget
import com.intellij.find.usages.impl.symbolSearchTarget
import com.intellij.model.Pointer
import com.intellij.model.Symbol
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.awt.RelativePoint
import java.awt.event.MouseEvent
import javax.swing.Icon

class ShowSymbolUsagesGutterIconRenderer(
  private val icon: Icon,
  @NlsContexts.Tooltip private val tooltipText: String,
  symbol: Symbol,
) : GutterIconRenderer() {

  /**
   * Held as a pointer so the symbol can be restored at click time; a null dereference means it can
   * no longer be restored, and the click then ends quietly.
   */
  private val myPointer: Pointer<out Symbol> = symbol.createPointer()

  override fun getIcon(): Icon = icon

  override fun getTooltipText(): String = tooltipText

  override fun isNavigateAction(): Boolean = true

  override fun getAlignment(): Alignment = Alignment.LEFT

  override fun getClickAction(): AnAction = object : AnAction() {
    override fun actionPerformed(e: AnActionEvent) {
      val project = e.project ?: return
      val symbol = myPointer.dereference() ?: return
      val target: SearchTarget = symbolSearchTarget(project, symbol) ?: return
      val dataContext = e.dataContext
      val inputEvent = e.inputEvent as MouseEvent
      ShowUsagesAction.showUsages(project, dataContext, RelativePoint(inputEvent), target)
    }
  }

  /**
   * Equality and hash use only the pointer, so two renderers for the same symbol match even when
   * their icons or tooltips differ.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as ShowSymbolUsagesGutterIconRenderer
    if (myPointer != other.myPointer) return false
    return true
  }

  override fun hashCode(): Int = myPointer.hashCode()

}
