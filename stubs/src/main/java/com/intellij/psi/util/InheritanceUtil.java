// Stand-in for the IDE host API.
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

import java.util.HashSet;
import java.util.Set;

public final class InheritanceUtil {
  /** Whether the class is, or extends or implements (transitively), the named class. */
  public static boolean isInheritor(PsiClass psiClass, String baseClassName) {
    return psiClass != null && isInheritor(psiClass, baseClassName, new HashSet<>());
  }

  public static boolean isInheritor(PsiType type, String baseClassName) {
    if (!(type instanceof PsiClassType)) return false;
    if (type.getCanonicalText().equals(baseClassName)) return true;
    return isInheritor(((PsiClassType) type).resolve(), baseClassName);
  }

  private static boolean isInheritor(PsiClass psiClass, String baseClassName, Set<PsiClass> visited) {
    if (!visited.add(psiClass)) return false;
    if (baseClassName.equals(psiClass.getQualifiedName())) return true;
    for (PsiClassType superType : psiClass.getSuperTypes()) {
      // Matches a supertype by its text even when it doesn't resolve, whereas the real method must
      // first find the base class.
      if (superType.getCanonicalText().equals(baseClassName)) return true;
      PsiClass superClass = superType.resolve();
      if (superClass != null && isInheritor(superClass, baseClassName, visited)) return true;
    }
    return false;
  }
}
