// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon.impl.analysis;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiFile;

public final class HighlightLevelUtil {
  public static final Key<FileHighlightingSetting> SETTING = Key.create("HighlightLevelUtil.setting");

  /**
   * Forcing a level only stores it in the file's user data under SETTING, not in the IDE's
   * per-file highlighting settings.
   */
  public static void forceRootHighlighting(PsiFile root, FileHighlightingSetting level) { SETTING.set(root, level); }
}
