// Stand-in for the IDE host API.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;

/** The run configurations of a project, kept in memory. */
public class RunManager {
  private static final Key<RunManager> KEY = Key.create("RunManager");
  /**
   * Held only in memory for the project, unlike the IDE, which saves run configurations with the
   * project so they outlast a restart.
   */
  private final List<RunnerAndConfigurationSettings> settings = new ArrayList<>();
  private RunnerAndConfigurationSettings selected;

  public static synchronized RunManager getInstance(Project project) {
    RunManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new RunManager());
    return manager;
  }

  public synchronized List<RunnerAndConfigurationSettings> getAllSettings() { return new ArrayList<>(settings); }

  public synchronized List<RunnerAndConfigurationSettings> getConfigurationSettingsList(ConfigurationType type) {
    List<RunnerAndConfigurationSettings> result = new ArrayList<>();
    for (RunnerAndConfigurationSettings s : settings) if (s.getType() == type) result.add(s);
    return result;
  }

  public synchronized void addConfiguration(RunnerAndConfigurationSettings s) {
    if (!settings.contains(s)) settings.add(s);
  }

  public synchronized RunnerAndConfigurationSettings getSelectedConfiguration() { return selected; }

  public synchronized void setSelectedConfiguration(RunnerAndConfigurationSettings s) { selected = s; }
}
