@file:JvmName("PageObjectEditorInternalOperationsKt")

package com.intellij.selenium.shared.pageobject

/**
 * Inline, so the block can return from the caller. Only Playground takes this branch.
 */
inline fun PageObjectEditorInternalOperations.ifInPlaygroundMode(block: () -> Unit) {
  if (editorMode == PageObjectEditorMode.Playground) {
    block()
  }
}

/**
 * NewFile and ExistingFile both run the block.
 */
inline fun PageObjectEditorInternalOperations.ifNotInPlaygroundMode(block: () -> Unit) {
  if (editorMode != PageObjectEditorMode.Playground) {
    block()
  }
}
