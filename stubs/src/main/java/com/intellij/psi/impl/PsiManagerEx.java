// Stand-in for the IDE host API.
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiManager;

public class PsiManagerEx extends PsiManager {
  public PsiManagerEx(Project project) { super(project); }

  public static PsiManagerEx getInstanceEx(Project project) { return (PsiManagerEx) getInstance(project); }

  public FileManager getFileManager() { return new FileManager(); }

  public class FileManager {
    /** A null provider drops the file's PSI, so it is parsed anew. */
    public void setViewProvider(com.intellij.openapi.vfs.VirtualFile file, com.intellij.psi.FileViewProvider provider) { dropPsi(file); }
  }
}
