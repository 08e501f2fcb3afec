// Stand-in for the IDE host API.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public abstract class PatternCondition<T> {
  private final String debugMethodName;

  public PatternCondition(String debugMethodName) { this.debugMethodName = debugMethodName; }

  public abstract boolean accepts(T t, ProcessingContext context);

  @Override
  public String toString() { return debugMethodName; }
}
