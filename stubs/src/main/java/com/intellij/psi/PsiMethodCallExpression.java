// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiMethodCallExpression extends PsiExpression {
  PsiReferenceExpression getMethodExpression();

  PsiExpressionList getArgumentList();

  PsiMethod resolveMethod();
}
