/*
 * Opens the file template settings on the template named by the selected page object framework, so
 * its generated code can be customized. It needs both a project and a framework from the data
 * context and does nothing otherwise.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.ide.fileTemplates.impl.AllFileTemplatesConfigurable
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.roots.ui.configuration.actions.IconWithTextAction
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.pageobject.framework.PageObjectFrameworkSelectionService

internal class PageObjectCustomizeTemplateAction :
  IconWithTextAction(SeleniumSharedBundle.messagePointer("page.object.template.customize"), Presentation.NULL_STRING, AllIcons.General.Settings) {

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val framework: PageObjectFramework = e.getData(PageObjectFrameworkSelectionService.SELECTED_FRAMEWORK) ?: return
    AllFileTemplatesConfigurable.editOtherTemplate(framework.templateName, project)
  }
}
