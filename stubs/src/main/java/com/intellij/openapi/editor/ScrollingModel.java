// Stand-in for the IDE host API.
package com.intellij.openapi.editor;

/** Scroll offsets only; nothing is painted. */
public class ScrollingModel {
  private int horizontal;
  private int vertical;
  private LogicalPosition position;

  public int getHorizontalScrollOffset() { return horizontal; }

  public int getVerticalScrollOffset() { return vertical; }

  public void scroll(int horizontalOffset, int verticalOffset) {
    horizontal = horizontalOffset;
    vertical = verticalOffset;
  }

  public void scrollTo(LogicalPosition position, ScrollType type) { this.position = position; }
}
