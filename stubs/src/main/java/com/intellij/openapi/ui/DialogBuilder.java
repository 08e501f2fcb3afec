// Stand-in for the IDE host API.
package com.intellij.openapi.ui;

import javax.swing.JComponent;

/** No dialogs are shown here: showAndGet answers with the preset result. */
public class DialogBuilder {
  public static boolean answer = false;
  private String title;
  private JComponent centerPanel;

  public DialogBuilder title(String title) { this.title = title; return this; }

  public void addOkAction() {}

  public void addCancelAction() {}

  public void setCenterPanel(JComponent panel) { centerPanel = panel; }

  public boolean showAndGet() { return answer; }
}
