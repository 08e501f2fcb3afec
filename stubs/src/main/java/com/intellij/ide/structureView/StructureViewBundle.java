// Stand-in for the IDE host API.
package com.intellij.ide.structureView;

public final class StructureViewBundle {
  public static String message(String key, Object... params) { return "node.structureview.invalid".equals(key) ? "INVALID" : key; }
}
