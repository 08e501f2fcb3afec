// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiModifierList extends PsiElement {
  PsiAnnotation[] getAnnotations();

  PsiAnnotation findAnnotation(String qualifiedName);

  boolean hasModifierProperty(String name);
}
