// Stand-in for the IDE host API.
package com.intellij.openapi.fileEditor.ex;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class FileEditorManagerEx extends FileEditorManager {
  public FileEditorManagerEx(Project project) { super(project); }

  public static FileEditorManagerEx getInstanceEx(Project project) { return (FileEditorManagerEx) getInstance(project); }

  /**
   * No-op here; IntelliJ refreshes the file's tab.
   */
  public void updateFilePresentation(VirtualFile file) {}
}
