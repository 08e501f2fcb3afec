// Stand-in for the IDE host API.
package com.intellij.openapi.editor;

public class EditorSettings {
  private boolean gutterIconsShown = true;

  /**
   * Ignored in this stub, unlike IntelliJ.
   */
  public void setAdditionalLinesCount(int count) {}

  public void setAutoCodeFoldingEnabled(boolean enabled) {}

  public void setGutterIconsShown(boolean shown) { gutterIconsShown = shown; }
}
