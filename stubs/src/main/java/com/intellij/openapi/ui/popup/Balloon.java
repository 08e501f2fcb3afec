// Stand-in for the IDE host API.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

/** A message bubble; nothing is on screen here, so showing it only marks it shown. */
public class Balloon {
  public enum Position { below, above, atLeft, atRight }

  private boolean shown;

  public void show(RelativePoint target, Position preferredPosition) { shown = true; }
}
