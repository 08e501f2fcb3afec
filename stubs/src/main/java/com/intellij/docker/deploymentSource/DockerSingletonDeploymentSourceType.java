// Stand-in for the IDE host API.
package com.intellij.docker.deploymentSource;

import com.intellij.remoteServer.configuration.deployment.DeploymentSource;

/** A source type with one source only. */
public class DockerSingletonDeploymentSourceType {
  private final DeploymentSource source = new DeploymentSource(this);

  public DeploymentSource getSingletonSource() { return source; }
}
