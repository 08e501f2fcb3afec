// Stand-in for the IDE host API.
package com.intellij.openapi.vfs;

public abstract class VirtualFileSystem {
  public abstract String getProtocol();

  public abstract VirtualFile findFileByPath(String path);

  public VirtualFile refreshAndFindFileByPath(String path) { return findFileByPath(path); }
}
