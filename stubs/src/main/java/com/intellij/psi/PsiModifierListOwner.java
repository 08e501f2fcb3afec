// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiModifierListOwner extends PsiElement {
  PsiModifierList getModifierList();

  /**
   * Abstract in the IDE; here a null modifier list gives false.
   */
  default boolean hasModifierProperty(String name) { return getModifierList() != null && getModifierList().hasModifierProperty(name); }

  default PsiAnnotation[] getAnnotations() { return getModifierList() == null ? new PsiAnnotation[0] : getModifierList().getAnnotations(); }

  default boolean hasAnnotation(String qualifiedName) { return getModifierList() != null && getModifierList().findAnnotation(qualifiedName) != null; }
}
