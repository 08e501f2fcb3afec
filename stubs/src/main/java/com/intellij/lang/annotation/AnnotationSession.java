// Stand-in for the IDE host API.
package com.intellij.lang.annotation;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiFile;

/** One highlighting pass over a file; its user data lasts as long as the pass. */
public class AnnotationSession extends UserDataHolderBase {
  private final PsiFile file;

  public AnnotationSession(PsiFile file) { this.file = file; }

  public PsiFile getFile() { return file; }
}
