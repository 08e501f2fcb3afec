// Stand-in for the IDE host API.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;

/** A run configuration as the run list shows it. */
public class RunnerAndConfigurationSettings {
  private final RunConfiguration configuration;

  public RunnerAndConfigurationSettings(RunConfiguration configuration) { this.configuration = configuration; }

  public RunConfiguration getConfiguration() { return configuration; }

  public ConfigurationType getType() { return configuration.getType(); }

  public String getName() { return configuration.getName(); }

  public void setName(String name) { configuration.setName(name); }
}
