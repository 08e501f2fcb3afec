// Stand-in for the IDE host API.
package com.intellij.ide.ui.customization;

import javax.swing.JComponent;

public final class CustomizationUtil {
  /** Remembers the popup group of the component; the group is looked up when the popup opens. */
  public static void installPopupHandler(JComponent component, String groupId, String place) {
    component.putClientProperty("CustomizationUtil.popupGroup", groupId);
  }
}
