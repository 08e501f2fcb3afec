/*
 * Lists the three ways the editor can run and which edits each one allows.
 */
package com.intellij.selenium.shared.pageobject

enum class PageObjectEditorMode(
  val isInMemoryFile: Boolean,
  val canChangeTargetLanguage: Boolean,
  val canChangeTargetFramework: Boolean
) {
  Playground(isInMemoryFile = true, canChangeTargetLanguage = true, canChangeTargetFramework = true),
  NewFile(isInMemoryFile = false, canChangeTargetLanguage = false, canChangeTargetFramework = false),
  ExistingFile(isInMemoryFile = false, canChangeTargetLanguage = false, canChangeTargetFramework = true);

  /**
   * These flags are derived from isInMemoryFile. Only Playground shows the selected elements
   * panel, while NewFile and ExistingFile are the modes that may rename the file or modify source
   * code.
   */
  val canRenameFile = !isInMemoryFile
  val canModifySourceCode = !isInMemoryFile
  val showSelectedElementsPanel = isInMemoryFile
}
