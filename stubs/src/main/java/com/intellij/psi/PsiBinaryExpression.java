// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiBinaryExpression extends PsiPolyadicExpression {
  default PsiExpression getLOperand() { return getOperands()[0]; }

  default PsiExpression getROperand() { return getOperands()[1]; }
}
