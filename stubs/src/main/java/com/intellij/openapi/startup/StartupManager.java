// Stand-in for the IDE host API.
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

/** Projects here are initialised when created, so what waits for that runs at once. */
public class StartupManager {
  private final Project project;

  private StartupManager(Project project) { this.project = project; }

  public static StartupManager getInstance(Project project) { return new StartupManager(project); }

  public void runWhenProjectIsInitialized(Runnable action) {
    if (project.isInitialized()) action.run();
  }
}
