// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;

public class FileViewProvider {
  private final PsiFile file;

  public FileViewProvider(PsiFile file) { this.file = file; }

  public VirtualFile getVirtualFile() { return file.getVirtualFile(); }

  /**
   * Dialects match here; IntelliJ matches only the exact language.
   */
  public PsiFile getPsi(Language language) { return file.getLanguage().isKindOf(language) ? file : null; }

  public java.util.Set<com.intellij.lang.Language> getLanguages() { return java.util.Set.of(file.getLanguage()); }
}
