// Stand-in for the IDE host API.
package com.intellij.remoteServer.runtime.deployment;

import com.intellij.openapi.project.Project;

/** One run of a deployment: the project and the deployment settings it runs with. */
public class DeploymentTask<D> {
  private final Project project;
  private final D configuration;

  public DeploymentTask(Project project, D configuration) {
    this.project = project;
    this.configuration = configuration;
  }

  public Project getProject() { return project; }

  public D getConfiguration() { return configuration; }
}
