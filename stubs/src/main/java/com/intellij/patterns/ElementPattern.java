// Stand-in for the IDE host API.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public interface ElementPattern<T> {
  default boolean accepts(Object o) { return accepts(o, new ProcessingContext()); }

  boolean accepts(Object o, ProcessingContext context);
}
