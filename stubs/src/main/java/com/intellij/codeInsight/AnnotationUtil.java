// Stand-in for the IDE host API.
package com.intellij.codeInsight;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiModifierListOwner;

import java.util.Collection;
import java.util.List;

public final class AnnotationUtil {
  public static boolean isAnnotated(PsiModifierListOwner owner, String annotationFqn, int flags) {
    return isAnnotated(owner, List.of(annotationFqn), flags);
  }

  /**
   * This stub ignores flags, so hierarchy and external annotations are never checked, unlike
   * IntelliJ.
   */
  public static boolean isAnnotated(PsiModifierListOwner owner, Collection<String> annotationNames, int flags) {
    for (PsiAnnotation annotation : owner.getAnnotations()) if (annotationNames.contains(annotation.getQualifiedName())) return true;
    return false;
  }
}
