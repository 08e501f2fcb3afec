// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon;

import com.intellij.codeInsight.daemon.impl.DaemonCodeAnalyzerEx;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiFile;

/** No daemon runs here: a restart is only counted per file. */
public abstract class DaemonCodeAnalyzer {
  public static final Key<Integer> RESTARTS = Key.create("DaemonCodeAnalyzer.restarts");

  public static DaemonCodeAnalyzer getInstance(Project project) { return DaemonCodeAnalyzerEx.getInstanceEx(project); }

  public void restart(PsiFile file) { RESTARTS.set(file, RESTARTS.get(file, 0) + 1); }
}
