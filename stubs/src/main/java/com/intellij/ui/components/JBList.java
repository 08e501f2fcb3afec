// Stand-in for the IDE host API.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import javax.swing.JList;
import javax.swing.ListModel;

public class JBList<E> extends JList<E> {
  private final StatusText emptyText = new StatusText();

  public JBList(ListModel<E> model) { super(model); }

  /**
   * The text is only kept here; nothing paints it over an empty list, as the IDE's list does.
   */
  public StatusText getEmptyText() { return emptyText; }
}
