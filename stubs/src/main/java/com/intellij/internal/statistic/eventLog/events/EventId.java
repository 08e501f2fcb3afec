// Stand-in for the IDE host API.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.openapi.project.Project;

public class EventId {
  private final EventLogGroup group;
  private final String eventId;

  public EventId(EventLogGroup group, String eventId) {
    this.group = group;
    this.eventId = eventId;
  }

  public void log() { group.record(eventId); }

  /**
   * The project is ignored here; the platform logs the event with that project.
   */
  public void log(Project project) { log(); }
}
