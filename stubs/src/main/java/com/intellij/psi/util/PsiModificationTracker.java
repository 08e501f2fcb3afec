// Stand-in for the IDE host API.
package com.intellij.psi.util;

public class PsiModificationTracker {
  public static final Object MODIFICATION_COUNT = new Object();
  private static final PsiModificationTracker instance = new PsiModificationTracker();
}
