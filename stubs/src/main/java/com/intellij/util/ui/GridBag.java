// Stand-in for the IDE host API.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;

public class GridBag extends GridBagConstraints {
  public GridBag setColumn(int column) { gridx = column; return this; }

  public GridBag setLine(int line) { gridy = line; return this; }
}
