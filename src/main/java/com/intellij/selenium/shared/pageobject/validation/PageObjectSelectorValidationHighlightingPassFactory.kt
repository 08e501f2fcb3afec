/*
 * Registers the selector validation pass and decides, for each editor, whether to create one. A
 * pass is built only when three conditions hold. The registry flag must be on, the editor must
 * carry PAGE_OBJECT_SOURCE_CODE_EDITOR set to true, and the editor's data context must supply
 * PAGE_OBJECT_EDITOR_CONTROLS. If any condition fails, it returns null and that editor gets no
 * pass.
 */
package com.intellij.selenium.shared.pageobject.validation

import com.intellij.application.options.RegistryManager
import com.intellij.codeHighlighting.TextEditorHighlightingPass
import com.intellij.codeHighlighting.TextEditorHighlightingPassFactory
import com.intellij.codeHighlighting.TextEditorHighlightingPassFactoryRegistrar
import com.intellij.codeHighlighting.TextEditorHighlightingPassRegistrar
import com.intellij.ide.DataManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.selenium.shared.pageobject.PAGE_OBJECT_EDITOR_CONTROLS
import com.intellij.selenium.shared.pageobject.PAGE_OBJECT_SOURCE_CODE_EDITOR

internal class PageObjectSelectorValidationHighlightingPassFactory : TextEditorHighlightingPassFactoryRegistrar, TextEditorHighlightingPassFactory {
  override fun createHighlightingPass(file: PsiFile, editor: Editor): TextEditorHighlightingPass? {
    if (!RegistryManager.getInstance()["selenium.page.object.selector.validation"].asBoolean()) {
      return null
    }

    // Editors without this user data default to false and are skipped.
    if (!PAGE_OBJECT_SOURCE_CODE_EDITOR.get(editor, false)) {
      return null
    }

    // The data context is resolved from the editor's Swing component, so the controls are found
    // only if that component or one of its ancestors provides them.
    val dataContext = DataManager.getInstance().getDataContext(editor.component)

    val pageObjectEditorControls = dataContext.getData(PAGE_OBJECT_EDITOR_CONTROLS)
    return if (pageObjectEditorControls != null) {
      PageObjectSelectorValidationHighlightingPass(pageObjectEditorControls, editor, file)
    }
    else null
  }

  override fun registerHighlightingPassFactory(registrar: TextEditorHighlightingPassRegistrar, project: Project) {
    // Anchors this pass to run after the pass whose id is 11.
    registrar.registerTextEditorHighlightingPass(this,
                                                 TextEditorHighlightingPassRegistrar.Anchor.AFTER,
                                                 11,
                                                 false,
                                                 false)
  }
}
