// Stand-in for the IDE host API.
package com.intellij.model;

/** A target of references that need not be a PSI element. */
public interface Symbol {
  Pointer<? extends Symbol> createPointer();
}
