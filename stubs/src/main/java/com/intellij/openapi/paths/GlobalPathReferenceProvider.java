// Stand-in for the IDE host API.
package com.intellij.openapi.paths;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.List;

/** Web links in text: a URL given for a range becomes a web reference. */
public class GlobalPathReferenceProvider implements PathReferenceProvider {
  public boolean createUrlReference(PsiElement psiElement, String url, TextRange rangeInElement, List<? super PsiReference> references) {
    references.add(new WebReference(psiElement, rangeInElement, url));
    return true;
  }
}
