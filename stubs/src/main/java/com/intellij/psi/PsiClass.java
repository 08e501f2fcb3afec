// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiClass extends PsiMember, PsiNameIdentifierOwner {
  PsiClass[] EMPTY_ARRAY = new PsiClass[0];

  String getQualifiedName();

  PsiField[] getFields();

  PsiMethod[] getMethods();

  PsiClass[] getInnerClasses();

  /** The extended class and implemented interfaces as written. */
  PsiClassType[] getSuperTypes();

  /** The classes the super types resolve to. */
  PsiClass[] getSupers();

  PsiElement getLBrace();

  PsiElement getRBrace();

  boolean isInheritor(PsiClass base, boolean checkDeep);
}
