// Stand-in for the IDE host API.
package com.intellij.openapi.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import java.awt.Dimension;

public class ComboBox<E> extends JComboBox<E> {
  public ComboBox(ComboBoxModel<E> model) { super(model); }

  @SuppressWarnings("unchecked")
  public E getItem() { return (E) getSelectedItem(); }

  public void setMinimumAndPreferredWidth(int width) {
    setMinimumSize(new Dimension(width, getMinimumSize().height));
    setPreferredSize(new Dimension(width, getPreferredSize().height));
  }
}
