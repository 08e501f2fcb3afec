// Stand-in for the IDE host API.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.openapi.project.Project;

public class EventId1<T> {
  private final EventLogGroup group;
  private final String eventId;
  private final EventField<T> field;

  public EventId1(EventLogGroup group, String eventId, EventField<T> field) {
    this.group = group;
    this.eventId = eventId;
    this.field = field;
  }

  /** Logs the event; a value the field does not accept is rejected, as the validator would. */
  public void log(T value) {
    if (!field.accepts(value)) throw new IllegalArgumentException("Value '" + value + "' is not allowed for " + field.getName() + " of " + eventId);
    group.record(eventId + " " + field.getName() + "=" + value);
  }

  public void log(Project project, T value) { log(value); }
}
