// Stand-in for the IDE host API.
package com.intellij.openapi.ide;

import java.awt.datatransfer.Transferable;

/** Keeps the last copied contents in memory (no system clipboard). */
public class CopyPasteManager {
  private static final CopyPasteManager instance = new CopyPasteManager();
  private Transferable contents;

  public static CopyPasteManager getInstance() { return instance; }

  public void setContents(Transferable contents) { this.contents = contents; }
}
