// Stand-in for the IDE host API.
package com.intellij.execution.configurations;

/**
 * This is a class here, while IntelliJ's is an interface that also gives a display name, icon and
 * factories.
 */
public class ConfigurationType {
  private final String id;
  private final String displayName;

  public ConfigurationType(String id, String displayName) {
    this.id = id;
    this.displayName = displayName;
  }

  public String getId() { return id; }
}
