// Stand-in for the IDE host API.
package com.intellij.codeHighlighting;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public abstract class EditorBoundHighlightingPass extends TextEditorHighlightingPass {
  protected final Editor myEditor;
  protected final PsiFile myFile;

  protected EditorBoundHighlightingPass(Editor editor, PsiFile psiFile, boolean runIntentionPassAfter) {
    super(psiFile.getProject(), editor.getDocument(), runIntentionPassAfter);
    myEditor = editor;
    myFile = psiFile;
  }
}
