// Stand-in for the IDE host API.
package com.intellij.openapi.editor;

public interface Editor extends com.intellij.openapi.util.UserDataHolder {
  Document getDocument();

  com.intellij.openapi.project.Project getProject();

  javax.swing.JComponent getComponent();

  ScrollingModel getScrollingModel();

  CaretModel getCaretModel();

  EditorSettings getSettings();
}
