/*
 * Provides the action that opens an empty page object editor, together with the project check that
 * the existing file action also uses.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.UpdateInBackground
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.ui.jcef.JBCefApp
import icons.SeleniumSharedIcons

open class PageObjectEditorOpenAction : AnAction(
  SeleniumSharedBundle.messagePointer("page.object.open.editor"),
  SeleniumSharedIcons.Selenium
), UpdateInBackground {
  override fun actionPerformed(event: AnActionEvent) {
    event.project?.let { PageObjectEditor.open(it) }
  }

  override fun update(e: AnActionEvent) {
    e.project?.let { project ->
      e.presentation.isEnabled = JBCefApp.isSupported() && project.isSeleniumProject()
      if (!e.presentation.isEnabled) {
        e.presentation.description = SeleniumSharedBundle.message("page.object.open.editor.unavailable")
      } else {
        // Clears the unavailable hint once the action is enabled, so a reason left from a disabled
        // state is not shown.
        e.presentation.description = null
      }
    }
  }
}

internal fun Project.isSeleniumProject(): Boolean {
  // While the project is indexing, the framework availability checks are skipped and the project
  // counts as not a Selenium project.
  if (DumbService.isDumb(this)) {
    return false
  }

  // True as soon as any registered framework extension reports that it is available for this
  // project.
  return PageObjectFramework.EP_NAME.findFirstSafe { it.isAvailable(this) } != null
}
