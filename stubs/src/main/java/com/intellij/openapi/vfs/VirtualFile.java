// Stand-in for the IDE host API.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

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

  public abstract long getTimeStamp();

  public boolean isWritable() { return true; }

  public boolean isInLocalFileSystem() { return false; }

  public VirtualFileSystem getFileSystem() { return LocalFileSystem.getInstance(); }

  public String getUrl() { return "file://" + getPath(); }

  public String getPresentableUrl() { return getPath(); }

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

  public Charset getCharset() { return StandardCharsets.UTF_8; }

  public long getLength() {
    try {
      return contentsToByteArray().length;
    }
    catch (IOException e) {
      return 0;
    }
  }

  public InputStream getInputStream() throws IOException { return new java.io.ByteArrayInputStream(contentsToByteArray()); }

  public VirtualFile findChild(String name) {
    for (VirtualFile child : getChildren()) if (child.getName().equals(name)) return child;
    return null;
  }

  public VirtualFile findFileByRelativePath(String relativePath) {
    VirtualFile file = this;
    for (String part : relativePath.split("/")) {
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
      if (file == null) return null;
    }
    return file;
  }

  public VirtualFile createChildData(Object requestor, String name) throws IOException { throw new IOException("Read-only: " + getPath()); }

  public VirtualFile createChildDirectory(Object requestor, String name) throws IOException { throw new IOException("Read-only: " + getPath()); }

  public void setBinaryContent(byte[] content) throws IOException {
    try (OutputStream out = getOutputStream(this)) {
      out.write(content);
    }
  }

  public void rename(Object requestor, String newName) throws IOException { throw new IOException("Cannot rename " + getPath()); }

  public void refresh(boolean asynchronous, boolean recursive) {}

  public void delete(Object requestor) throws IOException { throw new IOException("Cannot delete " + getPath()); }

  @Override
  public String toString() { return "VirtualFile: " + getPath(); }
}
