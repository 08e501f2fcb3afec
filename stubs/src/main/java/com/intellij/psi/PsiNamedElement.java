// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiNamedElement extends PsiElement {
  @Override
  String getName();
}
