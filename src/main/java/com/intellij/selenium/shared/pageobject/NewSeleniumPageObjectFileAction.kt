/*
 * Action that creates a page-object file. A dialog asks for a file name and a framework, the file
 * is created in the chosen directory under a write action, and it then opens in the page-object
 * editor. The dialog panel exposes the framework picked in the selection view through the
 * SELECTED_FRAMEWORK data key, so components inside the dialog can read it. The action is shown
 * only when the project has at least one available framework and some directory of the current
 * view is accepted by one of them.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.ide.IdeView
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.actionSystem.UpdateInBackground
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Computable
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.framework.NewPageObjectFrameworkSelectionView
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.pageobject.framework.PageObjectFrameworkSelectionService
import com.intellij.util.IncorrectOperationException
import com.intellij.util.containers.isNullOrEmpty
import com.intellij.util.ui.components.BorderLayoutPanel
import icons.SeleniumSharedIcons

class NewSeleniumPageObjectFileAction : AnAction(SeleniumSharedBundle.message("page.object.action.new.file.text"),
                                                 SeleniumSharedBundle.message("page.object.action.new.file.description"),
                                                 SeleniumSharedIcons.Selenium), UpdateInBackground {
    private class NewPageObjectDialogPanel(private val selectionView: NewPageObjectFrameworkSelectionView) : BorderLayoutPanel(), DataProvider {
        init {
            addToCenter(selectionView.component)
        }

        /**
         * Answers only the selected-framework key; every other data id returns null.
         */
        override fun getData(dataId: String): Any? {
            if (PageObjectFrameworkSelectionService.SELECTED_FRAMEWORK.`is`(dataId)) return selectionView.selectedFramework
            return null
        }
    }

    override fun actionPerformed(e: AnActionEvent) {
        val view: IdeView = e.getData(LangDataKeys.IDE_VIEW) ?: return
        val project: Project = e.project ?: return
        // Stops before any dialog if there is no IDE view, project or directory.
        val dir = view.getOrChooseDirectory() ?: return
        val selectionView = NewPageObjectFrameworkSelectionView(project)
        val builder = DialogBuilder()
        val panel = NewPageObjectDialogPanel(selectionView)
        builder.title(SeleniumSharedBundle.message("page.object.action.new.file.dialog.title"))
        builder.addOkAction()
        builder.addCancelAction()
        builder.setCenterPanel(panel)
        val ok = builder.showAndGet()
        // The name is read even after Cancel, but it is used only when OK was pressed and the name
        // is non-empty.
        val name = selectionView.fileName
        if (ok && name.isNotEmpty()) {
            val selectedFramework = selectionView.selectedFramework
            // With no framework, or no file type for its language, the extension is empty, so the
            // name Login gives the file name "Login.".
            val extension = selectedFramework?.language?.associatedFileType?.defaultExtension ?: ""
            try {
                // createFile has to run inside a write action. If creation fails with
                // IncorrectOperationException, its message is shown in the error dialog below.
                val psiFile = ApplicationManager.getApplication().runWriteAction(Computable { dir.createFile("$name.$extension") })
                PageObjectEditor.open(psiFile.project, PageObjectDescription(psiFile.virtualFile, true, selectedFramework))
            }
            catch (ex: IncorrectOperationException) {
                Messages.showErrorDialog(project, ex.message, SeleniumSharedBundle.message("page.object.action.new.file.dialog.error"))
            }
        }
    }

    /**
     * Hides the action when isAvailable fails, rather than only disabling it. Because the class
     * implements UpdateInBackground, this check may run off the UI thread.
     */
    override fun update(e: AnActionEvent) {
        val dataContext = e.dataContext
        e.presentation.isEnabledAndVisible = isAvailable(dataContext)
    }

    private fun isAvailable(dataContext: DataContext?): Boolean {
        if (dataContext == null) return false
        val project: Project = PlatformDataKeys.PROJECT.getData(dataContext) ?: return false
        val view: IdeView = LangDataKeys.IDE_VIEW.getData(dataContext) ?: return false
        val frameworks = PageObjectFramework.getAvailable(project)
        // Without any framework no file could be created, so the action is unavailable.
        if (frameworks.isNullOrEmpty()) return false
        // Null directories are skipped. One directory accepted by any framework is enough.
        return view.getDirectories().any { directory ->
            directory != null && frameworks.any { framework ->
                framework.isAvailable(directory)
            }
        }
    }
}
