// Stand-in for the IDE host API.
package com.intellij.psi.meta;

import com.intellij.psi.PsiElement;

/** What a declaration is known as. */
public interface PsiMetaData {
  PsiElement getDeclaration();

  String getName(PsiElement context);

  String getName();

  void init(PsiElement element);
}
