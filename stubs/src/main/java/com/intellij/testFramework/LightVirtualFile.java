// Stand-in for the IDE host API.
package com.intellij.testFramework;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A file kept in memory. */
public class LightVirtualFile extends VirtualFile {
  private String name;
  private CharSequence content;
  private Language language;
  private FileType fileType;
  private final long stamp = System.currentTimeMillis();

  public LightVirtualFile(String name, CharSequence content) {
    this.name = name;
    this.content = content;
  }

  public LightVirtualFile(String name, Language language, CharSequence content) {
    this(name, content);
    this.language = language;
  }

  public LightVirtualFile(String name, FileType fileType, CharSequence content) {
    this(name, content);
    this.fileType = fileType;
  }

  @Override
  public FileType getFileType() {
    if (fileType != null) return fileType;
    FileType byLanguage = language == null ? null : language.getAssociatedFileType();
    return byLanguage != null ? byLanguage : super.getFileType();
  }

  public Language getLanguage() { return language; }

  public void setLanguage(Language language) { this.language = language; }

  public CharSequence getContent() { return content; }

  public void setContent(Object requestor, CharSequence content, boolean fireEvent) { this.content = content; }

  @Override
  public String getName() { return name; }

  @Override
  public void rename(Object requestor, String newName) { name = newName; }

  @Override
  public String getPath() { return "/" + name; }

  @Override
  public boolean isDirectory() { return false; }

  @Override
  public boolean isValid() { return true; }

  @Override
  public VirtualFile getParent() { return null; }

  @Override
  public VirtualFile[] getChildren() { return new VirtualFile[0]; }

  /**
   * Always encodes as UTF-8, as the output stream does on close, whereas the real file uses its
   * own charset.
   */
  @Override
  public byte[] contentsToByteArray() { return content.toString().getBytes(StandardCharsets.UTF_8); }

  @Override
  public OutputStream getOutputStream(Object requestor) {
    return new ByteArrayOutputStream() {
      @Override
      public void close() { content = toString(StandardCharsets.UTF_8); }
    };
  }
}
