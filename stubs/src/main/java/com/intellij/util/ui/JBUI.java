// Stand-in for the IDE host API.
package com.intellij.util.ui;

import javax.swing.border.Border;
import javax.swing.BorderFactory;
import java.awt.Dimension;

/** Sizes are not scaled. */
public final class JBUI {
  public static int scale(int i) { return i; }

  public static Dimension size(int width, int height) { return new Dimension(width, height); }

  public static final class Borders {
    public static Border empty(int top, int left, int bottom, int right) { return BorderFactory.createEmptyBorder(top, left, bottom, right); }
  }

  public static final class CurrentTheme {
    public static final class Popup {
      /**
       * A fixed number here; the IDE takes it from the current theme.
       */
      public static int toolbarHeight() { return 28; }
    }
  }
}
