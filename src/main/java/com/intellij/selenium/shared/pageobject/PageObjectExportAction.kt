/*
 * Defines the editor action that exports the page object source shown in the marked in-memory
 * editor. The action saves that text as a new scratch file and opens it in the project. update
 * shows the action only in editors flagged as page object source editors that are not modifying an
 * existing file. actionPerformed checks the flag again, then runs the export as a write command
 * under a synchronous progress dialog that cannot be cancelled.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.ide.scratch.ScratchFileService
import com.intellij.ide.scratch.ScratchRootType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.testFramework.LightVirtualFile

internal class PageObjectExportAction : DumbAwareAction(SeleniumSharedBundle.messagePointer("page.object.export.action"), AllIcons.Actions.MenuSaveall) {
  override fun actionPerformed(e: AnActionEvent) {
    // Returns quietly when there is no editor, or when the editor is not an EditorEx, because
    // generatePageObjectFile needs EditorEx.
    val editor = e.getData(CommonDataKeys.EDITOR) as? EditorEx ?: return
    val project = e.getData(CommonDataKeys.PROJECT) ?: return
    if (editor.getUserData(PAGE_OBJECT_SOURCE_CODE_EDITOR) == null) {
      return
    }
    ProgressManager.getInstance().runProcessWithProgressSynchronously(
      {
        WriteCommandAction.runWriteCommandAction(
          project,
          SeleniumSharedBundle.message("page.object.export.action"),
          null,
          { generatePageObjectFile(project, editor) },
        )
      },
      SeleniumSharedBundle.message("page.object.export.progress"),
      false,
      project,
    )
  }

  internal fun generatePageObjectFile(project: Project, editor: EditorEx) {
    // Requires that the editor is backed by a LightVirtualFile, since its in-memory content is the
    // source that gets exported.
    val virtualFile = editor.virtualFile as LightVirtualFile
    // create_new_always makes a new scratch file on every export, so repeated exports keep earlier
    // scratch files.
    val file = ScratchRootType.getInstance().findFile(project, virtualFile.name, ScratchFileService.Option.create_new_always)
    ProgressManager.checkCanceled()
    VfsUtil.saveText(file, virtualFile.content.toString())

    val fileEditorManager = FileEditorManager.getInstance(project)
    if (!fileEditorManager.isFileOpen(file)) {
      fileEditorManager.openEditor(OpenFileDescriptor(project, file), true)
    }
  }

  override fun update(e: AnActionEvent) {
    val editor = e.getData(CommonDataKeys.EDITOR)
    // The source flag must be exactly true, while the modification flag only has to be anything
    // other than true, so a missing modification flag still enables the action.
    e.presentation.isEnabledAndVisible = editor != null && editor.getUserData(PAGE_OBJECT_SOURCE_CODE_EDITOR) == true &&
                                         editor.getUserData(PageObjectEditorView.EXISTING_FILE_MODIFICATION) != true
  }
}
