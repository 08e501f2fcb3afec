// Stand-in for the IDE host API.
package com.intellij.util.ui;

public final class StartupUiUtil {
  public static boolean isUnderDarcula() { return false; }
}
