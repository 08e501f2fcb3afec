// Stand-in for the IDE host API.
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class OnePixelSplitter extends JSplitPane {
  /**
   * Min and max proportions are ignored here and the proportion only sets the resize weight, not
   * the divider position as in the IDE.
   */
  public OnePixelSplitter(boolean vertical, float proportion, float minProportion, float maxProportion) {
    super(vertical ? VERTICAL_SPLIT : HORIZONTAL_SPLIT);
    setResizeWeight(proportion);
  }

  public void setSplitterProportionKey(String key) {}

  public JComponent getFirstComponent() { return (JComponent) getLeftComponent(); }

  public void setFirstComponent(JComponent component) { setLeftComponent(component); }

  public JComponent getSecondComponent() { return (JComponent) getRightComponent(); }

  public void setSecondComponent(JComponent component) { setRightComponent(component); }
}
