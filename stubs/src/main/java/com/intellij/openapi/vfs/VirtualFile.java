// Stand-in for the IDE host API.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

import java.io.IOException;
import java.io.OutputStream;

/** A file or folder: see {@link LocalFileSystem} for files on disk and {@link com.intellij.testFramework.LightVirtualFile} for files in memory. */
public abstract class VirtualFile extends UserDataHolderBase {
  public abstract String getName();

  public abstract String getPath();

  public abstract boolean isDirectory();

  public abstract boolean isValid();

  public boolean exists() { return isValid(); }

  public abstract VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public abstract byte[] contentsToByteArray() throws IOException;

  public abstract OutputStream getOutputStream(Object requestor) throws IOException;

  public String getExtension() {
    int dot = getName().lastIndexOf('.');
    return dot < 0 ? null : getName().substring(dot + 1);
  }

  public com.intellij.openapi.fileTypes.FileType getFileType() { return com.intellij.openapi.fileTypes.FileTypeRegistry.getInstance().getFileTypeByFileName(getName()); }

  public String getPresentableName() { return getName(); }

  public String getNameWithoutExtension() {
    int dot = getName().lastIndexOf('.');
    return dot < 0 ? getName() : getName().substring(0, dot);
  }

  public VirtualFile findChild(String name) {
    for (VirtualFile child : getChildren()) if (child.getName().equals(name)) return child;
    return null;
  }

  public VirtualFile createChildData(Object requestor, String name) throws IOException { throw new IOException("Read-only: " + getPath()); }

  public void setBinaryContent(byte[] content) throws IOException {
    try (OutputStream out = getOutputStream(this)) {
      out.write(content);
    }
  }

  /**
   * Throws for every file, including files on disk, unlike the IDE, where local files can be
   * renamed.
   */
  public void rename(Object requestor, String newName) throws IOException { throw new IOException("Cannot rename " + getPath()); }

  @Override
  public String toString() { return "VirtualFile: " + getPath(); }
}
