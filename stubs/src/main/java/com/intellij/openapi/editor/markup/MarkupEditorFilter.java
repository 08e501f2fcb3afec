// Stand-in for the IDE host API.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.Editor;

@FunctionalInterface
public interface MarkupEditorFilter {
  MarkupEditorFilter EMPTY = editor -> true;

  boolean isDisplayable(Editor editor);
}
