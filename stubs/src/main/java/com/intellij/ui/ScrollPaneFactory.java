// Stand-in for the IDE host API.
package com.intellij.ui;

import javax.swing.JScrollPane;
import java.awt.Component;

public final class ScrollPaneFactory {
  public static JScrollPane createScrollPane(Component view, boolean withoutBorder) { return new JScrollPane(view); }
}
