// Stand-in for the IDE host API.
package com.intellij.internal.statistic.eventLog.events;

public abstract class EventField<T> {
  public abstract String getName();

  /** Whether the value may be logged. */
  public boolean accepts(T value) { return true; }
}
