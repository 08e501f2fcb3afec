// Stand-in for the IDE host API.
package com.jetbrains.python.testing;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;

/** A module's default test runner, in memory. */
public class TestRunnerService {
  private static final Key<TestRunnerService> KEY = Key.create("TestRunnerService");
  private String projectConfiguration = "Unittests";

  /**
   * Made on first request and kept only in the module's user data, where the IDE returns the
   * module's service with its choice saved.
   */
  public static synchronized TestRunnerService getInstance(Module module) {
    TestRunnerService service = module.getUserData(KEY);
    if (service == null) module.putUserData(KEY, service = new TestRunnerService());
    return service;
  }

  public String getProjectConfiguration() { return projectConfiguration; }

  public void setProjectConfiguration(String projectConfiguration) { this.projectConfiguration = projectConfiguration; }
}
