// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiNamedElement {
  /** The deepest element whose range holds the offset. */
  default PsiElement findElementAt(int offset) {
    PsiElement found = null;
    // Unlike the IDE, which walks the syntax tree to a leaf, this descends through getChildren by
    // range, the last match winning; null if no child holds the offset.
    for (PsiElement e = this; e != null; ) {
      found = e;
      PsiElement next = null;
      for (PsiElement child : e.getChildren()) if (child.getTextRange().contains(offset)) next = child;
      e = next;
    }
    return found == this ? null : found;
  }

  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  VirtualFile getVirtualFile();

  PsiDirectory getContainingDirectory();

  PsiDirectory getParent();

  FileType getFileType();

  PsiFile getOriginalFile();

  FileViewProvider getViewProvider();
}
