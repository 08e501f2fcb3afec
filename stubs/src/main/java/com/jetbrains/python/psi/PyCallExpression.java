// Stand-in for the IDE host API.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.impl.PyElementImpl;

/** A call: the callee, then the argument list. */
public class PyCallExpression extends PyElementImpl {
  public PsiElement getCallee() {
    PsiElement[] children = getChildren();
    return children.length == 0 || children[0] instanceof PyArgumentList ? null : children[0];
  }

  public PyArgumentList getArgumentList() {
    for (PsiElement child : getChildren()) if (child instanceof PyArgumentList) return (PyArgumentList) child;
    return null;
  }
}
