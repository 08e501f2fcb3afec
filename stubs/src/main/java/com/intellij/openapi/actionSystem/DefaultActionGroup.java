// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();

  public DefaultActionGroup() {}

  public DefaultActionGroup(AnAction... actions) { children.addAll(Arrays.asList(actions)); }

  public DefaultActionGroup(List<? extends AnAction> actions) { children.addAll(actions); }

  public DefaultActionGroup(String text, boolean popup) { super(text, popup); }

  public DefaultActionGroup(Supplier<String> text, boolean popup) { super(text, popup); }

  public DefaultActionGroup(Supplier<String> text, Supplier<String> description, Icon icon) { super(text, description, icon); }

  public void add(AnAction action) { children.add(action); }

  public void addAll(AnAction... actions) { children.addAll(Arrays.asList(actions)); }

  public void addAll(List<? extends AnAction> actions) { children.addAll(actions); }

  public void addSeparator() { children.add(Separator.getInstance()); }

  public void removeAll() { children.clear(); }

  public int getChildrenCount() { return children.size(); }

  public AnAction[] getChildActionsOrStubs() { return children.toArray(new AnAction[0]); }

  @Override
  public AnAction[] getChildren(AnActionEvent e) { return children.toArray(new AnAction[0]); }
}
