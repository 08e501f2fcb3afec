// Stand-in for the IDE host API.
package com.intellij.openapi.editor.markup;

import javax.swing.Icon;

/** An icon in the editor gutter; renderers that are equal show as one. */
public abstract class GutterIconRenderer {
  public enum Alignment { LEFT, RIGHT, CENTER }

  public abstract Icon getIcon();

  public String getTooltipText() { return null; }

  public Alignment getAlignment() { return Alignment.CENTER; }

  public boolean isNavigateAction() { return false; }

  public com.intellij.openapi.actionSystem.AnAction getClickAction() { return null; }

  @Override
  public abstract boolean equals(Object obj);

  @Override
  public abstract int hashCode();
}
