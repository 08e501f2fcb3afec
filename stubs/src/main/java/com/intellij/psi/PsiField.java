// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiField extends PsiMember, PsiVariable {
  PsiField[] EMPTY_ARRAY = new PsiField[0];
}
