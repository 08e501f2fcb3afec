// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon.impl.analysis;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

/** Highlights a file unless its root was forced to skip highlighting. */
public class HighlightingLevelManager {
  private static final HighlightingLevelManager instance = new HighlightingLevelManager();

  public static HighlightingLevelManager getInstance(Project project) { return instance; }

  public boolean shouldHighlight(PsiElement psiRoot) {
    return psiRoot.getContainingFile() == null || HighlightLevelUtil.SETTING.get(psiRoot.getContainingFile()) != FileHighlightingSetting.SKIP_HIGHLIGHTING;
  }
}
