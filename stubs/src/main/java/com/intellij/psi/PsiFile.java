// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiNamedElement {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  VirtualFile getVirtualFile();

  PsiDirectory getContainingDirectory();

  PsiDirectory getParent();

  FileType getFileType();

  PsiFile getOriginalFile();

  FileViewProvider getViewProvider();

  long getModificationStamp();
}
