// Stand-in for the IDE host API.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

/** A run configuration: its project, type and name. */
public abstract class RunConfiguration extends UserDataHolderBase {
  private final Project project;
  private final ConfigurationType type;
  private String name;

  protected RunConfiguration(Project project, ConfigurationType type, String name) {
    this.project = project;
    this.type = type;
    this.name = name;
  }

  public ConfigurationType getType() { return type; }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }
}
