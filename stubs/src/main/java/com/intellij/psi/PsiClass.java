// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiClass extends PsiMember, PsiNameIdentifierOwner {
  PsiClass[] EMPTY_ARRAY = new PsiClass[0];

  String getQualifiedName();

  PsiField[] getFields();

  PsiClass[] getInnerClasses();

  /** The extended class and implemented interfaces as written. */
  PsiClassType[] getSuperTypes();

  PsiElement getLBrace();

  boolean isInheritor(PsiClass base, boolean checkDeep);
}
