// Stand-in for the IDE host API.
package com.intellij.ui;

import java.awt.Font;

public class SimpleTextAttributes {
  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(Font.PLAIN);
  public static final SimpleTextAttributes REGULAR_BOLD_ATTRIBUTES = new SimpleTextAttributes(Font.BOLD);
  /**
   * Identical to the regular attributes here; the IDE's grayed attributes use a gray foreground.
   */
  public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes(Font.PLAIN);
  private final int style;

  public SimpleTextAttributes(int style) { this.style = style; }
}
