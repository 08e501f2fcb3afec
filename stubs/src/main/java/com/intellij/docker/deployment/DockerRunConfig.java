// Stand-in for the IDE host API.
package com.intellij.docker.deployment;

import com.intellij.docker.DockerDeploymentConfiguration;
import com.intellij.docker.deploymentSource.DockerSingletonDeploymentSourceType;
import com.intellij.remoteServer.impl.configuration.deployment.DeployToServerRunConfiguration;

/** A deploy-to-server run configuration seen as a Docker run: its Docker deployment and source type. */
public class DockerRunConfig {
  private final DeployToServerRunConfiguration<?, ?> runConfiguration;
  private final DockerDeploymentConfiguration deployment;
  private final DockerSingletonDeploymentSourceType sourceType;

  protected DockerRunConfig(DeployToServerRunConfiguration<?, ?> runConfig, DockerDeploymentConfiguration deployment, DockerSingletonDeploymentSourceType sourceType) {
    runConfiguration = runConfig;
    this.deployment = deployment;
    this.sourceType = sourceType;
  }

  public DeployToServerRunConfiguration<?, ?> getRunConfiguration() { return runConfiguration; }

  public DockerDeploymentConfiguration getDeployment() { return deployment; }

  /** Null unless the configuration deploys a Docker deployment from a singleton source; else what the wrapper gives. */
  protected static <T extends DockerRunConfig> T wrapImpl(DeployToServerRunConfiguration<?, ?> runConfig, Wrapper<T> wrapper) {
    if (!(runConfig.getDeploymentConfiguration() instanceof DockerDeploymentConfiguration deployment)) return null;
    if (!(runConfig.getDeploymentSource().getType() instanceof DockerSingletonDeploymentSourceType type)) return null;
    return wrapper.wrap(runConfig, deployment, type);
  }

  public interface Wrapper<T> {
    T wrap(DeployToServerRunConfiguration<?, ?> runConfig, DockerDeploymentConfiguration deployment, DockerSingletonDeploymentSourceType sourceType);
  }
}
