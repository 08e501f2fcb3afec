// Stand-in for the IDE host API.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class CompletionUtil {
  /** The file completion runs on a copy of, or the element itself. */
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T getOriginalOrSelf(T element) {
    if (element instanceof PsiFile) {
      PsiFile original = ((PsiFile) element).getOriginalFile();
      if (original != null) return (T) original;
    }
    return element;
  }
}
