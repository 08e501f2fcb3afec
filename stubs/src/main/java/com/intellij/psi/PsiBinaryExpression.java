// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiBinaryExpression extends PsiPolyadicExpression {
}
