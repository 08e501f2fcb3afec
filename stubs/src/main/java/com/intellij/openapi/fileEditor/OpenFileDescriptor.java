// Stand-in for the IDE host API.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** A place in a file: 0-based line and column. */
public class OpenFileDescriptor {
  private final Project project;
  private final VirtualFile file;
  private final int line;
  private final int column;

  public OpenFileDescriptor(Project project, VirtualFile file, int line, int column) {
    this.project = project;
    this.file = file;
    this.line = line;
    this.column = column;
  }

  public OpenFileDescriptor(Project project, VirtualFile file) { this(project, file, -1, -1); }

  public Project getProject() { return project; }

  public VirtualFile getFile() { return file; }

  public int getLine() { return line; }

  public int getColumn() { return column; }
}
