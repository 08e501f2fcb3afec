// Stand-in for the IDE host API.
package com.jetbrains.python.run;

public abstract class PyRunConfigurationFactory {
  private static final PyRunConfigurationFactory instance = new PyRunConfigurationFactoryEx();

  public static PyRunConfigurationFactory getInstance() { return instance; }
}
