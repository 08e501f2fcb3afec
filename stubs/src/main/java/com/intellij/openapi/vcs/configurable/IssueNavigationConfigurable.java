// Stand-in for the IDE host API.
package com.intellij.openapi.vcs.configurable;

import com.intellij.openapi.options.Configurable;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The IDE's settings page of issue navigation links. */
public class IssueNavigationConfigurable implements Configurable {
  @Override
  public JComponent createComponent() { return new JPanel(); }
}
