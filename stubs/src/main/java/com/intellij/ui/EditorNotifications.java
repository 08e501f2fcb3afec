// Stand-in for the IDE host API.
package com.intellij.ui;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;

public class EditorNotifications {
  /** Gives the banner shown above a file's editor, or null for none. */
  public abstract static class Provider<T extends JComponent> {
    public abstract Key<T> getKey();

    public abstract T createNotificationPanel(VirtualFile file, FileEditor fileEditor, Project project);
  }
}
