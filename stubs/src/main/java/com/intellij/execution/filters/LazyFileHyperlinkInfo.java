// Stand-in for the IDE host API.
package com.intellij.execution.filters;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

/** A link to a local file at a 0-based line and column; the file is looked up when the link is used. */
public class LazyFileHyperlinkInfo implements HyperlinkInfo {
  private final Project project;
  private final String filePath;
  private final int documentLine;
  private final int documentColumn;

  public LazyFileHyperlinkInfo(Project project, String filePath, int documentLine, int documentColumn) {
    this.project = project;
    this.filePath = filePath;
    this.documentLine = documentLine;
    this.documentColumn = documentColumn;
  }

  public VirtualFile getVirtualFile() { return LocalFileSystem.getInstance().findFileByPath(filePath); }

  public OpenFileDescriptor getDescriptor() {
    VirtualFile file = getVirtualFile();
    return file == null || !file.isValid() ? null : new OpenFileDescriptor(project, file, documentLine, documentColumn);
  }

  @Override
  public void navigate(Project project) {
    OpenFileDescriptor descriptor = getDescriptor();
    if (descriptor != null) FileEditorManager.getInstance(project).openTextEditor(descriptor, true);
  }
}
