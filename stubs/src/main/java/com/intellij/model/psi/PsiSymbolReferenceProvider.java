// Stand-in for the IDE host API.
package com.intellij.model.psi;

import com.intellij.model.Symbol;
import com.intellij.model.search.SearchRequest;
import com.intellij.openapi.project.Project;

import java.util.Collection;

/** Registered under {@code com.intellij.psi.symbolReferenceProvider} (attribute hostElementClass names the hosts). */
public interface PsiSymbolReferenceProvider {
  Collection<? extends PsiSymbolReference> getReferences(PsiExternalReferenceHost element, PsiSymbolReferenceHints hints);

  Collection<? extends SearchRequest> getSearchRequests(Project project, Symbol target);
}
