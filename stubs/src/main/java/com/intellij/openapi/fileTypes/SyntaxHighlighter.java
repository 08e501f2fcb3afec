// Stand-in for the IDE host API.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.psi.tree.IElementType;

/** The colours of a language's tokens. */
public interface SyntaxHighlighter {
  TextAttributesKey[] getTokenHighlights(IElementType tokenType);
}
