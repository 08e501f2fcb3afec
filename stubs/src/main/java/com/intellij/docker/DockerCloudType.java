// Stand-in for the IDE host API.
package com.intellij.docker;

import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.remoteServer.ServerType;

public final class DockerCloudType extends ServerType<DockerCloudConfiguration> {
  private static final DockerCloudType instance = new DockerCloudType();
  private static final ConfigurationType runConfigurationType = new ConfigurationType("docker-deploy", "Docker");

  private DockerCloudType() { super("docker"); }

  public static DockerCloudType getInstance() { return instance; }

  public static ConfigurationType getRunConfigurationType() { return runConfigurationType; }
}
