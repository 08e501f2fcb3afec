// Stand-in for the IDE host API.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.util.Objects;

/** Files found by name under the scope's roots. */
public final class FilenameIndex {
  public static PsiFile[] getFilesByName(Project project, String name, GlobalSearchScope scope) {
    return scope.collectFiles(f -> f.getName().equals(name)).stream().map(PsiManager.getInstance(project)::findFile)
      .filter(Objects::nonNull).toArray(PsiFile[]::new);
  }
}
