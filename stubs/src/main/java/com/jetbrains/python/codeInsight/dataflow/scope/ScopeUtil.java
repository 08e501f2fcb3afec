// Stand-in for the IDE host API.
package com.jetbrains.python.codeInsight.dataflow.scope;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFunction;

public final class ScopeUtil {
  /** The function, class or file whose scope the element's name belongs to: the nearest one above it. */
  public static PsiElement getScopeOwner(PsiElement element) {
    for (PsiElement e = element == null ? null : element.getParent(); e != null; e = e.getParent()) {
      if (e instanceof PyFunction || e instanceof PyClass || e instanceof PyFile) return e;
    }
    return null;
  }
}
