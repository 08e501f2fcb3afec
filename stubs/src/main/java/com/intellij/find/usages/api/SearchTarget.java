// Stand-in for the IDE host API.
package com.intellij.find.usages.api;

import com.intellij.model.psi.PsiSymbolReference;

import java.util.List;

/** Something whose usages can be found. */
public interface SearchTarget {
  List<PsiSymbolReference> findUsages();
}
