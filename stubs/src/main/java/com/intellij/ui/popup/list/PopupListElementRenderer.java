// Stand-in for the IDE host API.
package com.intellij.ui.popup.list;

import com.intellij.ui.popup.PopupFactoryImpl;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import java.awt.Component;
import java.awt.GridBagLayout;

/** Renders an action item: the action's text in a label, in a panel subclasses may extend. */
public class PopupListElementRenderer<E> implements ListCellRenderer<E> {
  protected JLabel myTextLabel;
  private JComponent component;

  public PopupListElementRenderer(PopupFactoryImpl.ActionGroupPopup popup) {}

  protected void createLabel() { myTextLabel = new JLabel(); }

  protected JComponent createItemComponent() {
    if (myTextLabel == null) createLabel();
    JPanel panel = new JPanel(new GridBagLayout());
    panel.add(myTextLabel);
    return panel;
  }

  protected void customizeComponent(JList<? extends E> list, E value, boolean isSelected) {
    // Only the template text is set here; the IDE's renderer also shows icons, shortcuts and
    // selection colours.
    if (value instanceof PopupFactoryImpl.ActionItem) myTextLabel.setText(((PopupFactoryImpl.ActionItem) value).getAction().getTemplateText());
  }

  @Override
  public Component getListCellRendererComponent(JList<? extends E> list, E value, int index, boolean isSelected, boolean hasFocus) {
    if (component == null) component = createItemComponent();
    customizeComponent(list, value, isSelected);
    return component;
  }
}
