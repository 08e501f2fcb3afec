// Stand-in for the IDE host API.
package com.intellij.codeHighlighting;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public interface TextEditorHighlightingPassFactory {
  TextEditorHighlightingPass createHighlightingPass(PsiFile file, Editor editor);
}
