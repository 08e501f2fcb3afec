// Stand-in for the IDE host API.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

public class ContentEntry {
  private final VirtualFile file;
  private final List<SourceFolder> sourceFolders = new ArrayList<>();

  ContentEntry(VirtualFile file) { this.file = file; }

  public VirtualFile getFile() { return file; }

  public SourceFolder[] getSourceFolders() { return sourceFolders.toArray(new SourceFolder[0]); }

  /**
   * isTestSource is ignored here, while the IDE records it on the folder.
   */
  public SourceFolder addSourceFolder(VirtualFile file, boolean isTestSource) {
    SourceFolder folder = () -> file;
    sourceFolders.add(folder);
    return folder;
  }
}
