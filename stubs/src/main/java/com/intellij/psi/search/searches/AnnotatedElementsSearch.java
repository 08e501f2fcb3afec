// Stand-in for the IDE host API.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Query;

/** Members in the scope's files carrying the annotation. */
public final class AnnotatedElementsSearch {
  public static Query<PsiMember> searchPsiMembers(PsiClass annotationClass, GlobalSearchScope scope) {
    return search(PsiMember.class, annotationClass, scope);
  }

  public static Query<PsiMethod> searchPsiMethods(PsiClass annotationClass, GlobalSearchScope scope) {
    return search(PsiMethod.class, annotationClass, scope);
  }

  private static <T extends PsiMember> Query<T> search(Class<T> cls, PsiClass annotationClass, GlobalSearchScope scope) {
    // Walks every element of every file in scope rather than the IDE's annotation index, matching
    // annotations by qualified name.
    return () -> MethodReferencesSearch.elementsIn(scope, cls).stream()
      .filter(member -> member.hasAnnotation(annotationClass.getQualifiedName())).iterator();
  }
}
