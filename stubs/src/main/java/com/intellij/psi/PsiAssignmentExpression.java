// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiAssignmentExpression extends PsiExpression {
  PsiExpression getLExpression();

  PsiExpression getRExpression();

  /** The operator as written, e.g. "=" or "+=". */
  String getOperationSign();
}
