// Stand-in for the IDE host API.
package com.intellij.docker.agent.settings;

public class DockerVolumeBindingImpl {
  private String hostPath;
  private String containerPath;
  private boolean editable = true;

  public String getHostPath() { return hostPath; }

  public void setHostPath(String hostPath) { this.hostPath = hostPath; }

  public String getContainerPath() { return containerPath; }

  public void setContainerPath(String containerPath) { this.containerPath = containerPath; }

  /** True when the container may write to the mount; false mounts it read-only. */
  public boolean isEditable() { return editable; }

  public void setEditable(boolean editable) { this.editable = editable; }

  @Override
  public String toString() { return hostPath + ":" + containerPath + (editable ? "" : ":ro"); }
}
