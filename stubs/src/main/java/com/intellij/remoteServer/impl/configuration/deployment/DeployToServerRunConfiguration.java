// Stand-in for the IDE host API.
package com.intellij.remoteServer.impl.configuration.deployment;

import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;
import com.intellij.remoteServer.configuration.RemoteServer;
import com.intellij.remoteServer.configuration.deployment.DeploymentSource;

/** Deploys a source to a server (S: the server's settings, D: the deployment's settings). */
public class DeployToServerRunConfiguration<S, D> extends RunConfiguration {
  private final DeploymentSource deploymentSource;
  private final D deploymentConfiguration;
  private final RemoteServer<S> server;

  public DeployToServerRunConfiguration(Project project, ConfigurationType type, String name, DeploymentSource source, D deployment, RemoteServer<S> server) {
    super(project, type, name);
    deploymentSource = source;
    deploymentConfiguration = deployment;
    this.server = server;
  }

  public DeploymentSource getDeploymentSource() { return deploymentSource; }

  public D getDeploymentConfiguration() { return deploymentConfiguration; }

  /**
   * Returns the server given at construction, whereas the real class looks it up by its stored
   * name and may return null.
   */
  public RemoteServer<S> getServer() { return server; }
}
