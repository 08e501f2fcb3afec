// Stand-in for the IDE host API.
package com.intellij.codeInsight.actions;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

/** No formatter runs here: the files keep their text. */
public class ReformatCodeProcessor {
  public ReformatCodeProcessor(Project project, Module module, boolean processChangedTextOnly) {}

  public ReformatCodeProcessor(Project project, com.intellij.psi.PsiFile file, com.intellij.openapi.util.TextRange range, boolean processChangedTextOnly) {}

  public void run() {}
}
