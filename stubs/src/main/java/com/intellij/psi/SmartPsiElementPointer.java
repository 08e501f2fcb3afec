// Stand-in for the IDE host API.
package com.intellij.psi;

/** Points at an element; null once the element is gone. */
public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();
}
