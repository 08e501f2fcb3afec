// Stand-in for the IDE host API.
package com.intellij.codeInspection;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

public interface ProblemDescriptor {
  PsiElement getPsiElement();

  /** The range in the element; null for the whole element. */
  TextRange getTextRangeInElement();

  LocalQuickFix[] getFixes();
}
