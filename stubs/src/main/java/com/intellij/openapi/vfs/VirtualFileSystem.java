// Stand-in for the IDE host API.
package com.intellij.openapi.vfs;

public abstract class VirtualFileSystem {
  public abstract VirtualFile findFileByPath(String path);
}
