// Stand-in for the IDE host API.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public abstract class StringEventField extends EventField<String> {
  private final String name;

  protected StringEventField(String name) { this.name = name; }

  @Override
  public String getName() { return name; }

  /** A field whose values must be one of a list. */
  public static class ValidatedByAllowedValues extends StringEventField {
    private final List<String> allowedValues;

    public ValidatedByAllowedValues(String name, List<String> allowedValues) {
      super(name);
      this.allowedValues = allowedValues;
    }

    @Override
    public boolean accepts(String value) { return allowedValues.contains(value); }
  }
}
