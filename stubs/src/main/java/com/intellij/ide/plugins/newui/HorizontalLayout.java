// Stand-in for the IDE host API.
package com.intellij.ide.plugins.newui;

import java.awt.FlowLayout;

public class HorizontalLayout extends FlowLayout {
  public HorizontalLayout(int gap) { super(FlowLayout.LEFT, gap, 0); }
}
