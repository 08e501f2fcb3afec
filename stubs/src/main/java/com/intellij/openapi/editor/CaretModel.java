// Stand-in for the IDE host API.
package com.intellij.openapi.editor;

public class CaretModel {
  private int offset;

  public int getOffset() { return offset; }
}
