// Stand-in for the IDE host API.
package com.intellij.remoteServer.configuration;

import com.intellij.remoteServer.ServerType;

import java.util.ArrayList;
import java.util.List;

/** The servers the IDE knows, kept in memory. */
public class RemoteServersManager {
  private static final RemoteServersManager instance = new RemoteServersManager();
  private final List<RemoteServer<?>> servers = new ArrayList<>();

  public static RemoteServersManager getInstance() { return instance; }

  @SuppressWarnings("unchecked")
  public synchronized <C> List<RemoteServer<C>> getServers(ServerType<C> type) {
    List<RemoteServer<C>> result = new ArrayList<>();
    for (RemoteServer<?> server : servers) if (server.getType() == type) result.add((RemoteServer<C>) server);
    return result;
  }

  public synchronized void addServer(RemoteServer<?> server) { servers.add(server); }

  public synchronized void removeServer(RemoteServer<?> server) { servers.remove(server); }
}
