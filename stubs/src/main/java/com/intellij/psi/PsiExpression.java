// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiExpression extends PsiAnnotationMemberValue {
  PsiExpression[] EMPTY_ARRAY = new PsiExpression[0];
}
