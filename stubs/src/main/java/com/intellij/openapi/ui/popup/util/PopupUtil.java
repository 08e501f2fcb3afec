// Stand-in for the IDE host API.
package com.intellij.openapi.ui.popup.util;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.ui.popup.JBPopup;

public final class PopupUtil {
  /** Nothing is painted here; the popup only counts as shown. */
  public static void showForActionButtonEvent(JBPopup popup, AnActionEvent e) {}
}
