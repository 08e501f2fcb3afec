// Stand-in for the IDE host API.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final Color PanelBackground = new JBColor(0xF2F2F2);
  public static final Color lightGray = Color.lightGray;

  public JBColor(int rgb) { super(rgb); }
}
