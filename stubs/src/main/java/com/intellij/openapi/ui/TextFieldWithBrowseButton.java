// Stand-in for the IDE host API.
package com.intellij.openapi.ui;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;

/** A text field with a browse button beside it (the button opens nothing here). */
public class TextFieldWithBrowseButton extends JPanel {
  private final JTextField field = new JTextField();

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(field, BorderLayout.CENTER);
    add(new JButton("..."), BorderLayout.EAST);
  }

  public String getText() { return field.getText(); }

  public void setText(String text) { field.setText(text); }
}
