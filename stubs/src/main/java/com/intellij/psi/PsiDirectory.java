// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiDirectory extends PsiNamedElement {
  VirtualFile getVirtualFile();

  PsiDirectory getParentDirectory();

  PsiFile[] getFiles();

  PsiFile findFile(String name);

  PsiFile createFile(String name);
}
