// Stand-in for the IDE host API.
package com.intellij.psi.search;

import com.intellij.psi.PsiElement;

public interface PsiElementProcessor<T extends PsiElement> {
  boolean execute(T element);
}
