package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.UpdateInBackground
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.ui.jcef.JBCefApp
import icons.SeleniumSharedIcons

/**
 * Open so subclasses can reuse the open behaviour.
 */
open class PageObjectEditorOpenAction : AnAction(
  SeleniumSharedBundle.messagePointer("page.object.open.editor"),
  SeleniumSharedIcons.Selenium
), UpdateInBackground {
  override fun actionPerformed(event: AnActionEvent) {
    event.project?.let { PageObjectEditor.open(it) }
  }

  /**
   * UpdateInBackground lets update run off the UI thread. With no project, the presentation is
   * left unchanged.
   */
  override fun update(e: AnActionEvent) {
    e.project?.let { project ->
      e.presentation.isEnabled = JBCefApp.isSupported() && project.isSeleniumProject()
      if (!e.presentation.isEnabled) {
        e.presentation.description = SeleniumSharedBundle.message("page.object.open.editor.unavailable")
      } else {
        // Clears the unavailable hint, so a re-enabled action does not keep stale text.
        e.presentation.description = null
      }
    }
  }
}
