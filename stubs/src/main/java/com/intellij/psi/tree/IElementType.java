// Stand-in for the IDE host API.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  private final String debugName;
  private final Language language;

  /**
   * No index is assigned, unlike IntelliJ.
   */
  public IElementType(String debugName, Language language) {
    this.debugName = debugName;
    this.language = language;
  }

  @Override
  public String toString() { return debugName; }
}
