// Stand-in for the IDE host API.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.editor.Editor;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Point;

public class JBPopupFactory {
  private static final JBPopupFactory instance = new JBPopupFactory();

  public static JBPopupFactory getInstance() { return instance; }

  /** Where a popup for the editor goes: nothing is on screen here, so the origin. */
  public RelativePoint guessBestPopupLocation(Editor editor) { return new RelativePoint(new Point(0, 0)); }
}
