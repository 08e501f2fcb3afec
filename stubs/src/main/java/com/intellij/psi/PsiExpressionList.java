// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiExpressionList extends PsiElement {
  PsiExpression[] getExpressions();
}
