// Stand-in for the IDE host API.
package com.intellij.ui.popup;

public class PopupState<T> {
  private T popup;

  public static <T> PopupState<T> forPopup() { return new PopupState<>(); }

  public boolean isHidden() { return popup == null || popup instanceof com.intellij.openapi.ui.popup.JBPopup && !((com.intellij.openapi.ui.popup.JBPopup) popup).isVisible(); }

  /**
   * Always false here; the IDE reports true for a short time after the popup hid.
   */
  public boolean isRecentlyHidden() { return false; }

  public void prepareToShow(T popup) { this.popup = popup; }
}
