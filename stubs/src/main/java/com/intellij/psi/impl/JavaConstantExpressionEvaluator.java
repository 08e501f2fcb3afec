// Stand-in for the IDE host API.
package com.intellij.psi.impl;

import com.intellij.psi.*;

/** Constant values of Java expressions: literals, string concatenations, integer sums and final variables. */
public final class JavaConstantExpressionEvaluator {
  /**
   * The overflow flag is ignored and only + on strings and ints is folded, whereas IntelliJ's
   * evaluator covers every constant operator and can throw on overflow.
   */
  public static Object computeConstantExpression(PsiExpression expression, boolean throwExceptionOnOverflow) {
    return compute(expression, 0);
  }

  private static Object compute(PsiElement expression, int depth) {
    if (depth > 32) return null;
    if (expression instanceof PsiLiteralExpression) return ((PsiLiteralExpression) expression).getValue();
    if (expression instanceof PsiPolyadicExpression && "+".equals(((PsiPolyadicExpression) expression).getOperationSign())) {
      Object result = null;
      for (PsiExpression operand : ((PsiPolyadicExpression) expression).getOperands()) {
        Object value = compute(operand, depth + 1);
        if (value == null) return null;
        if (result == null) result = value;
        else if (result instanceof String || value instanceof String) result = String.valueOf(result) + value;
        else if (result instanceof Integer && value instanceof Integer) result = (Integer) result + (Integer) value;
        else return null;
      }
      return result;
    }
    if (expression instanceof PsiReferenceExpression) {
      PsiElement target = ((PsiReferenceExpression) expression).resolve();
      if (target instanceof PsiVariable && ((PsiVariable) target).hasModifierProperty(PsiModifier.FINAL)) {
        return compute(((PsiVariable) target).getInitializer(), depth + 1);
      }
    }
    return null;
  }
}
