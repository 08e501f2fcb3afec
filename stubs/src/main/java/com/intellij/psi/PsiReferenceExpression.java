// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiReferenceExpression extends PsiExpression {
  String getReferenceName();

  PsiExpression getQualifierExpression();

  PsiElement resolve();
}
