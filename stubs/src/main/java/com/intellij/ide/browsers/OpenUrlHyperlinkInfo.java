// Stand-in for the IDE host API.
package com.intellij.ide.browsers;

import com.intellij.execution.filters.HyperlinkWithPopupMenuInfo;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.project.Project;

import java.awt.event.MouseEvent;

/** A link to a URL; no browsers are configured here, so its menu offers none. */
public class OpenUrlHyperlinkInfo implements HyperlinkWithPopupMenuInfo {
  private final String url;

  public OpenUrlHyperlinkInfo(String url) { this.url = url; }

  @Override
  public ActionGroup getPopupMenuGroup(MouseEvent event) { return null; }

  @Override
  public void navigate(Project project) {}
}
