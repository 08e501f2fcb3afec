// Stand-in for the IDE host API.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

/** The editors open in a project; no window here, so a text editor is selected only when one is set or opened. */
public class FileEditorManager {
  private static final Key<FileEditorManager> KEY = Key.create("FileEditorManager");
  private Editor selectedTextEditor;
  private final List<OpenFileDescriptor> opened = new ArrayList<>();

  public static synchronized FileEditorManager getInstance(Project project) {
    FileEditorManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new FileEditorManager());
    return manager;
  }

  public Editor getSelectedTextEditor() { return selectedTextEditor; }

  public void setSelectedTextEditor(Editor editor) { selectedTextEditor = editor; }

  /** Opens the file at the descriptor's place (recorded) and selects its editor. */
  public Editor openTextEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
    opened.add(descriptor);
    return selectedTextEditor = () -> FileDocumentManager.getInstance().getDocument(descriptor.getFile());
  }

  public VirtualFile[] getOpenFiles() { return opened.stream().map(OpenFileDescriptor::getFile).distinct().toArray(VirtualFile[]::new); }

  /** Where editors were opened, in order. */
  public List<OpenFileDescriptor> getOpenedDescriptors() { return opened; }
}
