// Stand-in for the IDE host API.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.tree.IElementType;

/** A token: text and element type. */
public class LeafPsiElement extends PsiElementBase implements ASTNode {
  private final IElementType type;

  public LeafPsiElement(IElementType type, CharSequence text) {
    super(text.toString());
    this.type = type;
  }
}
