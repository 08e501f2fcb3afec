// Stand-in for the IDE host API.
package com.intellij.openapi.editor.ex.util;

import com.intellij.openapi.editor.Editor;

public final class EditorUtil {
  public static void runWithAnimationDisabled(Editor editor, Runnable task) { task.run(); }
}
