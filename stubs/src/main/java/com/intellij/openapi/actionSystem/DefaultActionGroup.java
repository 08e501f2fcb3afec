// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();

  public DefaultActionGroup() {}

  public DefaultActionGroup(String text, boolean popup) { super(text, popup); }

  public DefaultActionGroup(Supplier<String> text, boolean popup) { super(text, popup); }

  /**
   * Any action is taken, even the group itself, which the platform refuses with an exception.
   */
  public void add(AnAction action) { children.add(action); }

  public void addSeparator() { children.add(Separator.getInstance()); }

  public void removeAll() { children.clear(); }

  public int getChildrenCount() { return children.size(); }

  @Override
  public AnAction[] getChildren(AnActionEvent e) { return children.toArray(new AnAction[0]); }
}
