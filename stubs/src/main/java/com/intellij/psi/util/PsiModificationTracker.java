// Stand-in for the IDE host API.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;

public class PsiModificationTracker {
  public static final Object MODIFICATION_COUNT = new Object();
  private static final PsiModificationTracker instance = new PsiModificationTracker();
  private long count;

  public static PsiModificationTracker getInstance(Project project) { return instance; }

  public long getModificationCount() { return count; }

  public void incCounter() { count++; }
}
