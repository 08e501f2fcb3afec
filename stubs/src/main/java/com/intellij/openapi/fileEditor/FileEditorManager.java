// Stand-in for the IDE host API.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

/** The editors open in a project; no window here, so a text editor is selected only when one is set. */
public class FileEditorManager {
  private static final Key<FileEditorManager> KEY = Key.create("FileEditorManager");
  private Editor selectedTextEditor;

  public static synchronized FileEditorManager getInstance(Project project) {
    FileEditorManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new FileEditorManager());
    return manager;
  }

  public Editor getSelectedTextEditor() { return selectedTextEditor; }

  public void setSelectedTextEditor(Editor editor) { selectedTextEditor = editor; }
}
