// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** A toolbar of a group's actions; its data context comes from the target component. */
public class ActionToolbar {
  private final String place;
  private final ActionGroup group;
  private final JComponent component = new JPanel();
  private JComponent targetComponent;

  public ActionToolbar(String place, ActionGroup group) {
    this.place = place;
    this.group = group;
  }

  public JComponent getComponent() { return component; }

  public JComponent getTargetComponent() { return targetComponent; }

  public void setTargetComponent(JComponent targetComponent) { this.targetComponent = targetComponent; }

  public void setReservePlaceAutoPopupIcon(boolean reserve) {}
}
