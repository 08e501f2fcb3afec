// Stand-in for the IDE host API.
package com.jetbrains.python.run;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.module.Module;

public class PyRunConfigurationFactoryEx extends PyRunConfigurationFactory {
  /** A new configuration of the factory for the module's project; not yet added to the run manager. */
  public RunnerAndConfigurationSettings createRunConfiguration(Module module, ConfigurationFactory factory) {
    return new RunnerAndConfigurationSettings(factory.createTemplateConfiguration(module.getProject()));
  }
}
