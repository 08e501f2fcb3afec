// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.function.Supplier;

/** An action with a selected state: performing it flips the state. */
public abstract class ToggleAction extends AnAction {
  public static final String SELECTED_KEY = "selected";

  public ToggleAction(Supplier<String> text, Icon icon) { super(text, icon); }

  public abstract boolean isSelected(AnActionEvent e);

  public abstract void setSelected(AnActionEvent e, boolean state);

  @Override
  public void actionPerformed(AnActionEvent e) { setSelected(e, !isSelected(e)); }

  @Override
  public void update(AnActionEvent e) { e.getPresentation().putClientProperty(SELECTED_KEY, isSelected(e)); }
}
