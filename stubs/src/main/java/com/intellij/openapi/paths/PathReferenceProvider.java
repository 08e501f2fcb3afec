// Stand-in for the IDE host API.
package com.intellij.openapi.paths;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.List;

public interface PathReferenceProvider {
  boolean createReferences(PsiElement psiElement, List<PsiReference> references, boolean soft);
}
