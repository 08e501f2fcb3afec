// Stand-in for the IDE host API.
package com.intellij.remoteServer;

public class ServerType<C> {
  private final String id;

  public ServerType(String id) { this.id = id; }

  public String getId() { return id; }
}
