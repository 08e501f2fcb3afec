/*
 * Opens the page object editor seeded with a page object description that is supplied only when
 * the action runs.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.ui.jcef.JBCefApp
import icons.SeleniumSharedIcons

class PageObjectEditorOpenExistingFileAction(
  private val sourcePageObjectSupplier: () -> PageObjectDescription?
) : AnAction(
  SeleniumSharedBundle.messagePointer("page.object.actions.add.page.elements"),
  SeleniumSharedIcons.Selenium
) {
  /**
   * Unlike PageObjectEditorOpenAction, this action hides itself, instead of only disabling, when
   * JCEF is unsupported or the project has no available framework.
   */
  override fun update(e: AnActionEvent) {
    e.project?.let { project ->
      e.presentation.setEnabledAndVisible(JBCefApp.isSupported() && project.isSeleniumProject())
    }
  }

  override fun actionPerformed(event: AnActionEvent) {
    event.project?.let {
      // The supplier is called on each run and may return null, which opens the editor with no
      // source page object.
      PageObjectEditor.open(it, sourcePageObjectSupplier())
    }
  }
}
