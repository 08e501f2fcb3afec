// Stand-in for the IDE host API.
package com.intellij.execution.filters;

import com.intellij.openapi.actionSystem.ActionGroup;

import java.awt.event.MouseEvent;

public interface HyperlinkWithPopupMenuInfo extends HyperlinkInfo {
  ActionGroup getPopupMenuGroup(MouseEvent event);
}
