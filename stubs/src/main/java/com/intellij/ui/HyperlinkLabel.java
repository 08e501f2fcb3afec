// Stand-in for the IDE host API.
package com.intellij.ui;

import javax.swing.JLabel;

/** A link: a text that runs an action when clicked. */
public class HyperlinkLabel extends JLabel {
  private final Runnable action;

  public HyperlinkLabel(String text, Runnable action) {
    super(text);
    this.action = action;
  }

  public void doClick() { action.run(); }
}
