/*
 * Hosts the page object tool as an IDE editor tab over a PageObjectVirtualFile. Construction
 * builds a backend from the project and file, then a view on that backend; the view supplies the
 * Swing component, the focus target and the editorControls that other code reaches through this
 * class. The companion's open makes a fresh virtual file and passes it to FileEditorManager, which
 * uses the registered provider to create this editor. findSelectedPageObjectEditor later finds the
 * active tab again from a PSI element.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorLocation
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorState
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.ultimate.PluginVerifier
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport

class PageObjectEditor(
  private val project: Project,
  private val fileToEdit: PageObjectVirtualFile
) : UserDataHolderBase(), FileEditor {

  /**
   * The backend has to be created before the view, because the view is constructed on top of it.
   */
  private val backend: PageObjectEditorInternalOperations = PageObjectEditorBackend(project, fileToEdit)
  private val view = PageObjectEditorView(backend)
  private val propertyChangeSupport = PropertyChangeSupport(this)

  internal val editorControls: PageObjectEditorControls = view.editorControls

  override fun getFile() = fileToEdit

  override fun getComponent() = view.component

  override fun getPreferredFocusedComponent() = view.preferredFocusedComponent

  override fun getName() = SeleniumSharedBundle.message("page.object.editor.name")

  /**
   * Incoming editor state is ignored, so nothing is restored when the tab is reopened.
   */
  override fun setState(state: FileEditorState) = Unit

  /**
   * Always reports unmodified, so the IDE never treats this tab as having unsaved changes.
   */
  override fun isModified(): Boolean = false

  override fun isValid(): Boolean = true

  override fun addPropertyChangeListener(listener: PropertyChangeListener) {
    propertyChangeSupport.addPropertyChangeListener(listener)
  }

  override fun removePropertyChangeListener(listener: PropertyChangeListener) {
    propertyChangeSupport.removePropertyChangeListener(listener)
  }

  override fun getCurrentLocation(): FileEditorLocation? = null

  override fun dispose() {
    Disposer.dispose(view)
  }

  companion object {
    fun open(project: Project, sourcePageObject: PageObjectDescription? = null) {
      PluginVerifier.verifyUltimatePlugin()
      // A new PageObjectVirtualFile is made on every call; the two flags ask FileEditorManager to
      // focus the editor and to look for an already open one.
      FileEditorManager.getInstance(project).openFile(PageObjectVirtualFile(sourcePageObject), true, true)
    }

    internal fun findSelectedPageObjectEditor(psiElement: PsiElement): PageObjectEditor? {
      val fileEditorManager = FileEditorManager.getInstance(psiElement.project)
      // Returns null unless the currently selected tab is a page object editor.
      val selectedEditor = fileEditorManager.selectedEditor as? PageObjectEditor ?: return null

      val psiFile = psiElement.containingFile
      // The editor is returned only when the file of its source page object data equals the
      // element's containing virtual file.
      return when (selectedEditor.file.sourcePageObjectData?.file) {
        psiFile.virtualFile -> selectedEditor
        else -> null
      }
    }
  }
}
