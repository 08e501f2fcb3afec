// Stand-in for the IDE host API.
package com.intellij.util.ui;

import java.awt.Color;

public final class UIUtil {
  public static Color getListSelectionForeground(boolean focused) { return Color.white; }

  public static Color getInactiveTextColor() { return Color.gray; }
}
