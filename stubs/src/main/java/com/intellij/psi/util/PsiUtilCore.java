// Stand-in for the IDE host API.
package com.intellij.psi.util;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiDirectory;

public final class PsiUtilCore {
  public static VirtualFile getVirtualFile(PsiElement element) {
    if (element == null) return null;
    if (element instanceof PsiDirectory) return ((PsiDirectory) element).getVirtualFile();
    PsiFile file = element.getContainingFile();
    // Unlike the real method, there is no fallback to the original file.
    return file == null ? null : file.getVirtualFile();
  }

  public static PsiElement[] toPsiElementArray(java.util.Collection<? extends PsiElement> elements) { return elements.toArray(PsiElement.EMPTY_ARRAY); }
}
