// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiLiteralExpression extends PsiExpression {
  Object getValue();
}
