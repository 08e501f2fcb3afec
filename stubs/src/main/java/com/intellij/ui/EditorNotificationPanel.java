// Stand-in for the IDE host API.
package com.intellij.ui;

import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.Color;
import java.awt.FlowLayout;

/** A banner: a text and action links, in a row. */
public class EditorNotificationPanel extends JPanel {
  private final JLabel label = new JLabel();

  public EditorNotificationPanel(Color background) {
    super(new FlowLayout(FlowLayout.LEFT));
    setBackground(background);
    add(label);
  }

  public void setText(String text) { label.setText(text); }

  public String getText() { return label.getText(); }

  public HyperlinkLabel createActionLabel(String text, Runnable action) {
    HyperlinkLabel link = new HyperlinkLabel(text, action);
    add(link);
    return link;
  }
}
