// Stand-in for the IDE host API.
package com.intellij.psi.search.searches;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Query;

import java.util.ArrayList;
import java.util.List;

/** The references in the scope's files that resolve to the method. */
public final class MethodReferencesSearch {
  public static Query<PsiReference> search(PsiMethod method, GlobalSearchScope scope, boolean strictSignatureSearch) {
    return () -> elementsIn(scope, PsiReferenceExpression.class).stream().filter(e -> e.resolve() == method)
      .map(e -> (PsiReference) PsiReferenceBase.createSelfReference(e, TextRange.allOf(e.getText()), method)).iterator();
  }

  /** The elements of a class in the PSI of the scope's files, in file and tree order. */
  static <T> List<T> elementsIn(GlobalSearchScope scope, Class<T> cls) {
    List<T> result = new ArrayList<>();
    PsiManager manager = PsiManager.getInstance(scope.getProject());
    scope.collectFiles(f -> true).forEach(file -> collect(manager.findFile(file), cls, result));
    return result;
  }

  private static <T> void collect(PsiElement element, Class<T> cls, List<T> result) {
    if (element == null) return;
    if (cls.isInstance(element)) result.add(cls.cast(element));
    for (PsiElement child : element.getChildren()) collect(child, cls, result);
  }
}
