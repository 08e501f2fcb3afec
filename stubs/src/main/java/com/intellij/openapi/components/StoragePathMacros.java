// Stand-in for the IDE host API (IntelliJ Platform), not the host itself.
package com.intellij.openapi.components;

public final class StoragePathMacros {
  public static final String WORKSPACE_FILE = "$WORKSPACE_FILE$";
}
