// Stand-in for the IDE host API.
package com.intellij.remoteServer.configuration.deployment;

/** What a deployment deploys; here only its type. */
public final class DeploymentSource {
  private final Object type;

  public DeploymentSource(Object type) { this.type = type; }

  public Object getType() { return type; }
}
