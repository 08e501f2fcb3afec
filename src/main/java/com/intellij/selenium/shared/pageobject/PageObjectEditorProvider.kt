/*
 * Registers an IDE editor type that accepts only PageObjectVirtualFile instances and builds a
 * PageObjectEditor for them.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorPolicy
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

internal class PageObjectEditorProvider : FileEditorProvider, DumbAware {
  override fun getEditorTypeId(): String = "Selenium.PageObject.Editor"

  override fun accept(project: Project, file: VirtualFile): Boolean = file is PageObjectVirtualFile

  /**
   * The cast relies on accept having returned true for this file.
   */
  override fun createEditor(project: Project, file: VirtualFile): FileEditor = PageObjectEditor(project, file as PageObjectVirtualFile)

  /**
   * Keeps the platform's default editor from opening as an extra tab for these files.
   */
  override fun getPolicy(): FileEditorPolicy = FileEditorPolicy.HIDE_DEFAULT_EDITOR
}
