// Stand-in for the IDE host API.
package com.intellij.ui.scale;

public final class JBUIScale {
  public static int scale(int i) { return i; }
}
