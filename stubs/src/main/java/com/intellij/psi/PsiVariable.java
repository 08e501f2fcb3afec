// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiVariable extends PsiModifierListOwner, PsiNameIdentifierOwner {
  PsiType getType();

  PsiTypeElement getTypeElement();

  PsiExpression getInitializer();
}
