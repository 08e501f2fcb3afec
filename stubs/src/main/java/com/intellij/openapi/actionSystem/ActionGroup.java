// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

import java.util.function.Supplier;

public abstract class ActionGroup extends AnAction {
  /**
   * Unlike the platform, which answers isPopup() from this flag, nothing here reads it back.
   */
  private boolean popup;

  public ActionGroup() {}

  public ActionGroup(String text, boolean popup) {
    super(text);
    this.popup = popup;
  }

  public ActionGroup(Supplier<String> text, boolean popup) {
    super(text);
    this.popup = popup;
  }

  public abstract AnAction[] getChildren(AnActionEvent e);

  @Override
  public void actionPerformed(AnActionEvent e) {}
}
