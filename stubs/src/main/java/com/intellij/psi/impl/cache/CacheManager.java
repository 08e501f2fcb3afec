// Stand-in for the IDE host API.
package com.intellij.psi.impl.cache;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Arrays;
import java.util.regex.Pattern;

/** The word index: files under the scope whose text holds the word (words split at non-identifier characters). */
public final class CacheManager {
  private final Project project;

  private CacheManager(Project project) { this.project = project; }

  public static CacheManager getInstance(Project project) { return new CacheManager(project); }

  public VirtualFile[] getVirtualFilesWithWord(String word, short occurenceMask, GlobalSearchScope scope, boolean caseSensitively) {
    Pattern pattern = Pattern.compile("(?<![\\w$])" + Pattern.quote(word) + "(?![\\w$])", caseSensitively ? 0 : Pattern.CASE_INSENSITIVE);
    return scope.collectFiles(file -> {
      PsiFile psi = PsiManager.getInstance(project).findFile(file);
      return psi != null && pattern.matcher(psi.getText()).find();
    }).toArray(VirtualFile[]::new);
  }
}
