// Stand-in for the IDE host API.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

public interface InspectionSuppressor {
  boolean isSuppressedFor(PsiElement element, String toolId);

  SuppressQuickFix[] getSuppressActions(PsiElement element, String toolId);
}
