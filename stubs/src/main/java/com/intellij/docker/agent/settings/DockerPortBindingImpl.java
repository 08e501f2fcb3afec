// Stand-in for the IDE host API.
package com.intellij.docker.agent.settings;

public class DockerPortBindingImpl {
  private int containerPort;
  private int hostPort;

  public int getContainerPort() { return containerPort; }

  public void setContainerPort(int containerPort) { this.containerPort = containerPort; }

  public int getHostPort() { return hostPort; }

  public void setHostPort(int hostPort) { this.hostPort = hostPort; }

  @Override
  public String toString() { return hostPort + ":" + containerPort; }
}
