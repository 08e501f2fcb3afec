// Stand-in for the IDE host API.
package com.intellij.patterns;

import com.intellij.psi.PsiMethod;

import java.util.List;

public class PsiJavaPatterns extends StandardPatterns {
  public static StringPattern string() { return StandardPatterns.string(); }

  public static ObjectPattern<PsiMethod> psiMethod() { return new ObjectPattern<>(PsiMethod.class, List.of()); }
}
