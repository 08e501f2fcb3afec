/*
 * Base class for the browser toolbar actions. It is shown and enabled only when the data context
 * holds BrowserControls, and it passes them to the subclass's one-argument actionPerformed.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import java.util.function.Supplier
import javax.swing.Icon

internal abstract class BrowserControlAction(
  messagePointer: Supplier<String>,
  icon: Icon,
) : AnAction(messagePointer, icon) {
  override fun update(e: AnActionEvent) {
    e.presentation.setEnabledAndVisible(e.getData(BrowserControls.KEY) != null)
  }

  override fun actionPerformed(e: AnActionEvent) {
    // This re-check covers a context that lost its controls after update ran.
    val browser = e.getData(BrowserControls.KEY) ?: return
    actionPerformed(browser)
  }

  abstract fun actionPerformed(browser: BrowserControls)
}
