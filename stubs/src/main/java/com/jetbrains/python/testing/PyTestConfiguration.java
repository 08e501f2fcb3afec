// Stand-in for the IDE host API.
package com.jetbrains.python.testing;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant;

/** A pytest run configuration: module, interpreter choice, what to run and extra arguments. */
public class PyTestConfiguration extends RunConfiguration {
  /** What to run: a path or a qualified Python name. */
  public static final class Target {
    private String target = "";
    private PyRunTargetVariant targetType = PyRunTargetVariant.PATH;

    public String getTarget() { return target; }

    public void setTarget(String target) { this.target = target; }

    public PyRunTargetVariant getTargetType() { return targetType; }

    public void setTargetType(PyRunTargetVariant targetType) { this.targetType = targetType; }
  }

  private final Target target = new Target();
  /**
   * The module object itself is kept; the IDE's run configurations keep the module by name and
   * look it up when asked.
   */
  private Module module;
  private boolean useModuleSdk;
  private String additionalArguments = "";

  public PyTestConfiguration(Project project) { super(project, PythonTestConfigurationType.getInstance(), "pytest"); }

  public Target getTarget() { return target; }

  public Module getModule() { return module; }

  public void setModule(Module module) { this.module = module; }

  public boolean isUseModuleSdk() { return useModuleSdk; }

  public void setUseModuleSdk(boolean useModuleSdk) { this.useModuleSdk = useModuleSdk; }

  public String getAdditionalArguments() { return additionalArguments; }

  public void setAdditionalArguments(String additionalArguments) { this.additionalArguments = additionalArguments; }
}
