// Stand-in for the IDE host API.
package com.intellij.model.psi;

import com.intellij.model.Symbol;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.Collection;

/** A reference to symbols over a range of its element. */
public interface PsiSymbolReference {
  PsiElement getElement();

  TextRange getRangeInElement();

  Collection<? extends Symbol> resolveReference();

  default boolean resolvesTo(Symbol target) { return resolveReference().contains(target); }
}
