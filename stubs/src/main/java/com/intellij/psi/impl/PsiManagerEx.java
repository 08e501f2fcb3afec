// Stand-in for the IDE host API.
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiManager;

public class PsiManagerEx extends PsiManager {
  public PsiManagerEx(Project project) { super(project); }

  public static PsiManagerEx getInstanceEx(Project project) { return (PsiManagerEx) getInstance(project); }
}
