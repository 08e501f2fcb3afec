// Stand-in for the IDE host API.
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.ui.popup.JBPopup;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class PopupFactoryImpl {
  public static class ActionItem {
    private final AnAction action;

    public ActionItem(AnAction action) { this.action = action; }

    public AnAction getAction() { return action; }
  }

  /** A popup listing the group's children as items. */
  public static class ActionGroupPopup implements JBPopup {
    private final JList<ActionItem> list;
    private boolean visible;

    public ActionGroupPopup(ActionGroup group, DataContext context) {
      DefaultListModel<ActionItem> model = new DefaultListModel<>();
      for (AnAction a : group.getChildren(AnActionEvent.createFromDataContext("popup", null, context))) model.addElement(new ActionItem(a));
      list = new JList<>(model);
    }

    public JList<ActionItem> getList() { return list; }

    @Override
    public boolean isVisible() { return visible; }

    /**
     * Only marks the popup visible here: nothing is displayed and nothing ever hides it again,
     * unlike the IDE's popup.
     */
    @Override
    public void show(com.intellij.ui.awt.RelativePoint point) { visible = true; }
  }
}
