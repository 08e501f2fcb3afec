// Stand-in for the IDE host API.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PsiTreeUtil {
  @SafeVarargs
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<? extends T>... classes) {
    return getParentOfType(element, true, classes);
  }

  @SuppressWarnings("unchecked")
  @SafeVarargs
  private static <T extends PsiElement> T getParentOfType(PsiElement element, boolean strict, Class<? extends T>... classes) {
    if (element == null) return null;
    for (PsiElement e = strict ? element.getParent() : element; e != null; e = e.getParent()) {
      for (Class<? extends T> cls : classes) if (cls.isInstance(e)) return (T) e;
      if (e instanceof PsiFile) return null;
    }
    return null;
  }

  @SafeVarargs
  public static <T extends PsiElement> Collection<T> findChildrenOfAnyType(PsiElement element, Class<? extends T>... classes) {
    List<T> result = new ArrayList<>();
    if (element != null) for (PsiElement child : element.getChildren()) collect(child, result, classes);
    return result;
  }

  @SuppressWarnings("unchecked")
  @SafeVarargs
  private static <T extends PsiElement> void collect(PsiElement element, List<T> result, Class<? extends T>... classes) {
    for (Class<? extends T> cls : classes) {
      if (cls.isInstance(element)) {
        result.add((T) element);
        break;
      }
    }
    for (PsiElement child : element.getChildren()) collect(child, result, classes);
  }

  public static <T extends PsiElement> Collection<T> findChildrenOfType(PsiElement element, Class<T> cls) {
    return findChildrenOfAnyType(element, cls);
  }
}
