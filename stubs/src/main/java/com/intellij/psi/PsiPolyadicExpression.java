// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiPolyadicExpression extends PsiExpression {
  PsiExpression[] getOperands();

  /** The operator as written, e.g. "+". */
  String getOperationSign();
}
