// Stand-in for the IDE host API.
package com.intellij.psi.impl.source.tree.injected;

import com.intellij.lang.Language;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public final class InjectedLanguageUtil {
  public static final Key<Boolean> FRANKENSTEIN_INJECTION = Key.create("FRANKENSTEIN_INJECTION");
  private static final Key<List<PsiFile>> INJECTED = Key.create("INJECTED_FILES");
  /** The (first) host of an injected file. */
  public static final Key<PsiElement> HOST = Key.create("INJECTION_HOST");

  /** Keeps a file injected into a host. */
  public static void cache(PsiElement host, PsiFile injected) {
    List<PsiFile> files = host.getUserData(INJECTED);
    if (files == null) host.putUserData(INJECTED, files = new ArrayList<>());
    files.add(injected);
    if (injected.getUserData(HOST) == null) injected.putUserData(HOST, host);
  }

  /** The file of the given language injected into the element or a host inside it. */
  public static PsiFile getCachedInjectedFileWithLanguage(PsiElement element, Language language) {
    List<PsiFile> files = element.getUserData(INJECTED);
    if (files != null) for (PsiFile file : files) if (file.getLanguage() == language) return file;
    for (PsiElement child : element.getChildren()) {
      PsiFile file = getCachedInjectedFileWithLanguage(child, language);
      if (file != null) return file;
    }
    return null;
  }
}
