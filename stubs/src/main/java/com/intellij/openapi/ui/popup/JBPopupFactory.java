// Stand-in for the IDE host API.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.editor.Editor;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Point;

public class JBPopupFactory {
  private static final JBPopupFactory instance = new JBPopupFactory();

  public enum ActionSelectionAid { MNEMONICS }

  public static JBPopupFactory getInstance() { return instance; }

  /**
   * The title, selection aid and showDisabled flag are ignored here, though the IDE's factory uses
   * them.
   */
  public JBPopup createActionGroupPopup(String title, com.intellij.openapi.actionSystem.ActionGroup group, com.intellij.openapi.actionSystem.DataContext context,
                                        ActionSelectionAid aid, boolean showDisabled) {
    return new com.intellij.ui.popup.PopupFactoryImpl.ActionGroupPopup(group, context);
  }

  public BalloonBuilder createHtmlTextBalloonBuilder(String htmlContent, com.intellij.openapi.ui.MessageType messageType,
                                                     javax.swing.event.HyperlinkListener listener) {
    return new BalloonBuilder(htmlContent, messageType, listener);
  }

  /** Where a popup for the editor goes: nothing is on screen here, so the origin. */
  public RelativePoint guessBestPopupLocation(Editor editor) { return new RelativePoint(new Point(0, 0)); }
}
