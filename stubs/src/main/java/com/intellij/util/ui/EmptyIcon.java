// Stand-in for the IDE host API.
package com.intellij.util.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

/** An icon that paints nothing. */
public final class EmptyIcon implements Icon {
  public static final Icon ICON_16 = new EmptyIcon(16);
  public static final Icon ICON_0 = new EmptyIcon(0);
  private final int size;

  private EmptyIcon(int size) { this.size = size; }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {}

  @Override
  public int getIconWidth() { return size; }

  @Override
  public int getIconHeight() { return size; }
}
