// Stand-in for the IDE host API.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.PsiElement;

/** Cached values are computed on demand, each time (nothing here tracks their dependencies). */
public class CachedValuesManager {
  private static final CachedValuesManager instance = new CachedValuesManager();

  public static CachedValuesManager getManager(Project project) { return instance; }

  public static <T> T getCachedValue(PsiElement element, CachedValueProvider<T> provider) { return provider.compute().getValue(); }

  public <T> T getCachedValue(UserDataHolder holder, CachedValueProvider<T> provider) { return provider.compute().getValue(); }
}
