// Stand-in for the IDE host API.
package com.intellij.model.psi;

/** What the caller wants of the references (nothing narrows them here). */
public interface PsiSymbolReferenceHints {
  PsiSymbolReferenceHints NO_HINTS = new PsiSymbolReferenceHints() {};
}
