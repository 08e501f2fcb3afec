// Stand-in for the IDE host API.
package com.intellij.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

import javax.swing.Icon;

/** An element not in any file's tree (a target made up for a reference); it lives under the parent it names. */
public abstract class FakePsiElement extends PsiElementBase implements PsiNamedElement {
  @Override
  public abstract PsiElement getParent();

  @Override
  public String getName() { return null; }

  @Override
  public String getText() { return getName(); }

  public Icon getIcon(boolean open) { return null; }
}
