// Stand-in for the IDE host API.
package com.intellij.ui.components;

import javax.swing.JPanel;
import java.awt.Dimension;

public class JBPanelWithEmptyText extends JPanel {
  public JBPanelWithEmptyText withPreferredHeight(int height) {
    setPreferredSize(new Dimension(getPreferredSize().width, height));
    return this;
  }
}
