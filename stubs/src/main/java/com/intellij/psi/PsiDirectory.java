// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiDirectory extends PsiNamedElement {
  VirtualFile getVirtualFile();

  PsiDirectory getParentDirectory();

  PsiFile[] getFiles();

  PsiDirectory[] getSubdirectories();

  PsiFile findFile(String name);

  PsiDirectory findSubdirectory(String name);

  PsiFile createFile(String name);

  PsiDirectory createSubdirectory(String name);
}
