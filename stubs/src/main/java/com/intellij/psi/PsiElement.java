// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.search.GlobalSearchScope;

public interface PsiElement extends UserDataHolder, NavigationItem {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  Project getProject();

  Language getLanguage();

  PsiManager getManager();

  PsiElement getParent();

  PsiElement[] getChildren();

  PsiElement getFirstChild();

  PsiElement getLastChild();

  PsiElement getNextSibling();

  PsiElement getPrevSibling();

  PsiFile getContainingFile();

  TextRange getTextRange();

  int getStartOffsetInParent();

  int getTextLength();

  String getText();

  boolean textContains(char c);

  PsiElement getNavigationElement();

  boolean isValid();

  PsiReference[] getReferences();

  void accept(PsiElementVisitor visitor);

  void acceptChildren(PsiElementVisitor visitor);

  PsiElement add(PsiElement element);

  PsiElement addBefore(PsiElement element, PsiElement anchor);

  PsiElement replace(PsiElement newElement);

  void delete();

  GlobalSearchScope getResolveScope();

  /** Where usages of the element may be. */
  default com.intellij.psi.search.SearchScope getUseScope() { return getResolveScope(); }

  boolean isEquivalentTo(PsiElement another);
}
