// Stand-in for the IDE host API.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

public interface JBPopup {
  void show(RelativePoint point);

  boolean isVisible();
}
