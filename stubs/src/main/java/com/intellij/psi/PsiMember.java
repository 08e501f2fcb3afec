// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiMember extends PsiModifierListOwner, NavigatablePsiElement {
  PsiClass getContainingClass();
}
