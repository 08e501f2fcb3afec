// Stand-in for the IDE host API.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.impl.PyElementImpl;

/** {@code target = value}: the first target child is the left-hand side. */
public class PyAssignmentStatement extends PyElementImpl {
  public PyTargetExpression getLeftHandSideExpression() {
    for (PsiElement child : getChildren()) if (child instanceof PyTargetExpression) return (PyTargetExpression) child;
    return null;
  }
}
