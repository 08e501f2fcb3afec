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

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> cls, boolean strict) {
    return getParentOfType(element, strict, cls);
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

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> cls, boolean strict, Class<?>... stopAt) {
    for (PsiElement e = strict && element != null ? element.getParent() : element; e != null; e = e.getParent()) {
      if (cls.isInstance(e)) return cls.cast(e);
      for (Class<?> stop : stopAt) if (stop.isInstance(e)) return null;
      if (e instanceof PsiFile) return null;
    }
    return null;
  }

  public static boolean isAncestor(PsiElement ancestor, PsiElement element, boolean strict) {
    for (PsiElement e = strict ? element.getParent() : element; e != null; e = e.getParent()) if (e == ancestor) return true;
    return false;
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

  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> cls) {
    Collection<T> all = findChildrenOfType(element, cls);
    return all.isEmpty() ? null : all.iterator().next();
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> cls) {
    if (element != null) for (PsiElement child : element.getChildren()) if (cls.isInstance(child)) return cls.cast(child);
    return null;
  }

  public static <T extends PsiElement> List<T> getChildrenOfTypeAsList(PsiElement element, Class<T> cls) {
    List<T> result = new ArrayList<>();
    if (element != null) for (PsiElement child : element.getChildren()) if (cls.isInstance(child)) result.add(cls.cast(child));
    return result;
  }

  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T[] getChildrenOfType(PsiElement element, Class<T> cls) {
    List<T> list = getChildrenOfTypeAsList(element, cls);
    return list.isEmpty() ? null : list.toArray((T[]) java.lang.reflect.Array.newInstance(cls, 0));
  }

  /** The deepest element whose range holds the offset. */
  public static PsiElement findElementAt(PsiElement root, int offset) {
    for (PsiElement child : root.getChildren()) if (child.getTextRange().contains(offset)) return findElementAt(child, offset);
    return root;
  }
}
