// Stand-in for the IDE host API.
package com.intellij.ui;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import java.awt.BorderLayout;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

/** A text field with a history of entered texts. */
public class SearchTextField extends JPanel {
  private final JTextField field = new JTextField();
  private final List<String> history = new ArrayList<>();
  private int historySize = 5;

  public SearchTextField() { this(true); }

  public SearchTextField(boolean historyPopupEnabled) {
    super(new BorderLayout());
    add(field, BorderLayout.CENTER);
  }

  /**
   * Stores nothing here, and no history is ever recorded or shown, whereas the IDE keeps the
   * history under this property name.
   */
  public void setHistoryPropertyName(String name) {}

  public void setHistorySize(int size) { historySize = size; }

  protected void historyItemChosen(String item) { setText(item); }

  public String getText() { return field.getText(); }

  public void setText(String text) { field.setText(text); }

  public void addKeyboardListener(KeyListener listener) { field.addKeyListener(listener); }

  public void addDocumentListener(DocumentListener listener) { field.getDocument().addDocumentListener(listener); }
}
