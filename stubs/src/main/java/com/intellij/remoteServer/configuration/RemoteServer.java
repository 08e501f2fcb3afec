// Stand-in for the IDE host API.
package com.intellij.remoteServer.configuration;

import com.intellij.remoteServer.ServerType;

/** A named server of a type, with its settings. */
public class RemoteServer<C> {
  private final String name;
  private final ServerType<C> type;
  private final C configuration;

  public RemoteServer(String name, ServerType<C> type, C configuration) {
    this.name = name;
    this.type = type;
    this.configuration = configuration;
  }

  public String getName() { return name; }

  public ServerType<C> getType() { return type; }
}
