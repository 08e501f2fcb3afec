// Stand-in for the IDE host API.
package com.jetbrains.python.testing;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

public class PythonTestConfigurationType extends ConfigurationType {
  /**
   * One instance made when the class loads, not the one the IDE registers and finds by its type.
   */
  private static final PythonTestConfigurationType instance = new PythonTestConfigurationType();
  private final ConfigurationFactory pyTestFactory = new ConfigurationFactory() {
    @Override
    public RunConfiguration createTemplateConfiguration(Project project) { return new PyTestConfiguration(project); }
  };

  private PythonTestConfigurationType() { super("tests", "Python tests"); }

  public static PythonTestConfigurationType getInstance() { return instance; }

  public ConfigurationFactory getPyTestFactory() { return pyTestFactory; }
}
