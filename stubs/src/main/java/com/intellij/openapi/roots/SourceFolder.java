// Stand-in for the IDE host API.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface SourceFolder {
  VirtualFile getFile();
}
