// Stand-in for the IDE host API.
package com.jetbrains.python.psi.types;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public final class TypeEvalContext {
  private final PsiFile origin;

  private TypeEvalContext(PsiFile origin) { this.origin = origin; }

  /**
   * The project is ignored in this stub; the IDE's version uses it to share cached contexts.
   */
  public static TypeEvalContext codeAnalysis(Project project, PsiFile origin) { return new TypeEvalContext(origin); }
}
