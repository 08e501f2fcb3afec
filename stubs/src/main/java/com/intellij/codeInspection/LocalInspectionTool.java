// Stand-in for the IDE host API.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElementVisitor;

public abstract class LocalInspectionTool {
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) { return PsiElementVisitor.EMPTY_VISITOR; }
}
