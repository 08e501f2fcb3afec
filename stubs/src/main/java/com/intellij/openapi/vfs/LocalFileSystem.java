// Stand-in for the IDE host API.
package com.intellij.openapi.vfs;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Files on disk, one {@link VirtualFile} a path. */
public class LocalFileSystem extends VirtualFileSystem {
  private static final LocalFileSystem instance = new LocalFileSystem();
  private final Map<String, LocalFile> files = new ConcurrentHashMap<>();

  public static LocalFileSystem getInstance() { return instance; }

  @Override
  public VirtualFile findFileByPath(String path) {
    File file = new File(path).getAbsoluteFile();
    return file.exists() ? fileOf(file) : null;
  }

  public VirtualFile findFileByIoFile(File file) { return findFileByPath(file.getPath()); }

  LocalFile fileOf(File file) {
    String path = file.toPath().normalize().toString().replace(File.separatorChar, '/');
    return files.computeIfAbsent(path, p -> new LocalFile(new File(p)));
  }

  static final class LocalFile extends VirtualFile {
    File file;

    LocalFile(File file) { this.file = file; }

    @Override
    public String getName() { return file.getName(); }

    @Override
    public String getPath() { return file.getPath().replace(File.separatorChar, '/'); }

    @Override
    public boolean isDirectory() { return file.isDirectory(); }

    /**
     * Reads the disk on each call, so a file that is deleted and made again at the same path is
     * valid again. In the IDE, a deleted VirtualFile stays invalid, and disk changes show only
     * after a refresh.
     */
    @Override
    public boolean isValid() { return file.exists(); }

    @Override
    public VirtualFile getParent() {
      File parent = file.getParentFile();
      return parent == null ? null : instance.fileOf(parent);
    }

    @Override
    public VirtualFile[] getChildren() {
      File[] children = file.listFiles();
      if (children == null) return new VirtualFile[0];
      java.util.Arrays.sort(children);
      VirtualFile[] result = new VirtualFile[children.length];
      for (int i = 0; i < children.length; i++) result[i] = instance.fileOf(children[i]);
      return result;
    }

    @Override
    public byte[] contentsToByteArray() throws IOException { return Files.readAllBytes(file.toPath()); }

    @Override
    public OutputStream getOutputStream(Object requestor) throws IOException { return new FileOutputStream(file); }

    @Override
    public VirtualFile createChildData(Object requestor, String name) throws IOException {
      File child = new File(file, name);
      if (!child.exists() && !child.createNewFile()) throw new IOException("Cannot create " + child);
      return instance.fileOf(child);
    }
  }
}
