// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiTypeElement extends PsiElement {
  PsiType getType();
}
