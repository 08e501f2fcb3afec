/*
 * Copies the whole text of the page object source code editor's document to the system clipboard.
 * The action is shown and enabled only for editors flagged with PAGE_OBJECT_SOURCE_CODE_EDITOR.
 * Being dumb-aware, it stays available while indexes are built.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.selenium.shared.SeleniumSharedBundle
import java.awt.datatransfer.StringSelection

internal class PageObjectCopyCodeAction : DumbAwareAction(SeleniumSharedBundle.messagePointer("page.object.copy.action"), AllIcons.Actions.Copy) {

  override fun actionPerformed(e: AnActionEvent) {
    // The document is looked up through the editor's virtual file, which needs an EditorEx; other
    // editors are ignored.
    val editor = e.getData(CommonDataKeys.EDITOR) as? EditorEx ?: return
    val document = FileDocumentManager.getInstance().getDocument(editor.virtualFile) ?: return
    val content = document.text ?: return
    CopyPasteManager.getInstance().setContents(StringSelection(content))
  }

  override fun update(e: AnActionEvent) {
    val editor = e.getData(CommonDataKeys.EDITOR)
    e.presentation.setEnabledAndVisible(editor != null && editor.getUserData(PAGE_OBJECT_SOURCE_CODE_EDITOR) == true)
  }
}
