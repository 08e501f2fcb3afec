// Stand-in for the IDE host API.
package com.intellij.docker.deployment;

import com.intellij.docker.DockerDeploymentConfiguration;
import com.intellij.docker.agent.settings.DockerVolumeBindingImpl;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

import java.util.List;

/** Tells which local paths a Docker run configuration uses, and follows them when they are renamed or moved. */
public abstract class DockerRunConfigurationPathHandler {
  public static final ExtensionPointName<DockerRunConfigurationPathHandler> EP_NAME = new ExtensionPointName<>("Docker.runConfigurationPathHandler");

  public abstract List<String> getPaths(Project project, DockerRunConfig dockerRunConfig);

  public abstract void replacePath(Project project, DockerRunConfig dockerRunConfig, String oldPath, String newPath);

  /** Points the volume bindings at or below oldPath at newPath. */
  protected void replaceMountedPath(DockerDeploymentConfiguration deployment, String oldPath, String newPath) {
    for (DockerVolumeBindingImpl binding : deployment.getVolumeBindings()) {
      String path = binding.getHostPath();
      if (path != null && (path.equals(oldPath) || path.startsWith(oldPath + "/"))) binding.setHostPath(newPath + path.substring(oldPath.length()));
    }
  }
}
