// Stand-in for the IDE host API.
package com.intellij.docker.deploymentSource;

/** Deploys an image named by tag. */
public final class DockerImageDeploymentSourceType extends DockerSingletonDeploymentSourceType {
  private static final DockerImageDeploymentSourceType instance = new DockerImageDeploymentSourceType();

  public static DockerImageDeploymentSourceType getInstance() { return instance; }
}
