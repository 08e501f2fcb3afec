// Stand-in for the IDE host API.
package com.intellij.internal.statistic.eventLog;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.EventId;
import com.intellij.internal.statistic.eventLog.events.EventId1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A group of usage events; logged events are kept in memory (nothing is sent anywhere). */
public class EventLogGroup {
  private final String id;
  private final int version;
  private final Map<String, Object> events = new LinkedHashMap<>();
  private final List<String> log = Collections.synchronizedList(new ArrayList<>());

  public EventLogGroup(String id, int version) {
    this.id = id;
    this.version = version;
  }

  public String getId() { return id; }

  public int getVersion() { return version; }

  public EventId registerEvent(String eventId) {
    EventId event = new EventId(this, eventId);
    events.put(eventId, event);
    return event;
  }

  public <T> EventId1<T> registerEvent(String eventId, EventField<T> field) {
    EventId1<T> event = new EventId1<>(this, eventId, field);
    events.put(eventId, event);
    return event;
  }

  /** The ids of the registered events. */
  public List<String> getEvents() { return new ArrayList<>(events.keySet()); }

  /** Each logged event as {@code id} or {@code id field=value}, oldest first. */
  public List<String> getLoggedEvents() { return new ArrayList<>(log); }

  public void record(String line) { log.add(line); }
}
