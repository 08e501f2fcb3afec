// Stand-in for the IDE host API.
package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;
import java.awt.Insets;

/**
 * The hasIndent flag is ignored here and the title sits on a plain empty border, whereas the IDE
 * returns its own separator-style titled border.
 */
public final class IdeBorderFactory {
  public static TitledBorder createTitledBorder(String title, boolean hasIndent, Insets insets) {
    return BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right), title);
  }
}
