// Stand-in for the IDE host API.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

import java.util.ArrayList;
import java.util.List;

/** A Python element of a hand-built tree; tokens (leaves) are not among its children. */
public abstract class PyElementImpl extends PsiElementBase {
  protected PyElementImpl() {}

  protected PyElementImpl(String text) { super(text); }

  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (PsiElement child : super.getChildren()) if (!(child instanceof LeafPsiElement)) result.add(child);
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }
}
