// Stand-in for the IDE host API.
package com.intellij.util;

import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;

public final class PsiNavigateUtil {
  public static void navigate(PsiElement element) {
    if (element instanceof Navigatable && ((Navigatable) element).canNavigate()) ((Navigatable) element).navigate(true);
  }
}
