// Stand-in for the IDE host API.
package com.intellij.util.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** Lays out rows of labelled components, top to bottom. */
public class FormBuilder {
  private final JPanel panel = new JPanel(new GridBagLayout());
  private int row;

  public static FormBuilder createFormBuilder() { return new FormBuilder(); }

  public FormBuilder addLabeledComponent(String label, JComponent component) {
    panel.add(new JLabel(label), constraints(0, 1, 0));
    panel.add(component, constraints(1, 1, 0));
    row++;
    return this;
  }

  public FormBuilder addComponent(JComponent component) { return addRow(component, 0); }

  public FormBuilder addSeparator() { return addRow(new JSeparator(), 0); }

  /**
   * topInset is ignored here, while the platform's FormBuilder puts that gap above the component.
   */
  public FormBuilder addComponentFillVertically(JComponent component, int topInset) { return addRow(component, 1); }

  public JPanel getPanel() { return panel; }

  private FormBuilder addRow(JComponent component, double weighty) {
    panel.add(component, constraints(0, 2, weighty));
    row++;
    return this;
  }

  private GridBagConstraints constraints(int column, int width, double weighty) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = column;
    c.gridy = row;
    c.gridwidth = width;
    c.weightx = column == 1 || width == 2 ? 1 : 0;
    c.weighty = weighty;
    c.fill = weighty > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(2, 2, 2, 2);
    return c;
  }
}
