// Stand-in for the IDE host API.
package com.intellij.ide;

import com.intellij.psi.PsiElement;

import javax.swing.Icon;

/** Gives elements (files among them) their icon; registered under {@code com.intellij.iconProvider}, the first non-null wins. */
public abstract class IconProvider {
  public abstract Icon getIcon(PsiElement element, int flags);
}
