// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiMethod extends PsiMember, PsiNameIdentifierOwner {
  PsiMethod[] EMPTY_ARRAY = new PsiMethod[0];

  /** Null for a constructor. */
  PsiType getReturnType();

  PsiParameterList getParameterList();

  default boolean isVarArgs() { return false; }
}
