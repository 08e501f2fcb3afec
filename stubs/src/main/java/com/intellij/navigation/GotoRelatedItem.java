// Stand-in for the IDE host API.
package com.intellij.navigation;

import com.intellij.psi.PsiElement;

/** An element offered by "Go to Related", in a named group. */
public class GotoRelatedItem {
  private final PsiElement element;
  private final String group;

  public GotoRelatedItem(PsiElement element, String group) {
    this.element = element;
    this.group = group;
  }

  public String getGroup() { return group; }
}
