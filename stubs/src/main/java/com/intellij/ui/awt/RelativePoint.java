// Stand-in for the IDE host API.
package com.intellij.ui.awt;

import java.awt.Point;
import java.awt.event.MouseEvent;

/** A point on screen, where a popup shows. */
public class RelativePoint {
  private final Point point;

  public RelativePoint(MouseEvent event) { this(event.getPoint()); }

  public RelativePoint(Point point) { this.point = point; }
}
