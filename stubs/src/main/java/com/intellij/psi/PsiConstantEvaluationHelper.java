// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.psi.impl.JavaConstantExpressionEvaluator;

/** The constant value of an expression, or null. */
public class PsiConstantEvaluationHelper {
  public Object computeConstantExpression(PsiElement expression) {
    return expression instanceof PsiExpression ? JavaConstantExpressionEvaluator.computeConstantExpression((PsiExpression) expression, false) : null;
  }
}
