// Stand-in for the IDE host API.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The editors open in a project; no window here. Files open with the editors that the registered providers create
 * (the last opened is selected); a text editor is selected only when one is set or opened.
 */
public class FileEditorManager {
  private static final Key<FileEditorManagerEx> KEY = Key.create("FileEditorManager");
  private static final ExtensionPointName<FileEditorProvider> PROVIDERS = new ExtensionPointName<>("com.intellij.fileEditorProvider");
  protected final Project project;
  private Editor selectedTextEditor;
  private final List<OpenFileDescriptor> opened = new ArrayList<>();
  private final Map<VirtualFile, List<FileEditor>> open = new LinkedHashMap<>();
  private FileEditor selected;

  protected FileEditorManager(Project project) { this.project = project; }

  public static synchronized FileEditorManager getInstance(Project project) {
    FileEditorManagerEx manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new FileEditorManagerEx(project));
    return manager;
  }

  public Editor getSelectedTextEditor() { return selectedTextEditor; }

  /** Opens the file at the descriptor's place (recorded) and selects its editor. */
  public Editor openTextEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
    opened.add(descriptor);
    return selectedTextEditor = EditorFactory.getInstance().createEditor(
      FileDocumentManager.getInstance().getDocument(descriptor.getFile()), descriptor.getProject(), descriptor.getFile(), false);
  }

  public synchronized FileEditor[] openFile(VirtualFile file, boolean focusEditor, boolean searchForOpen) {
    List<FileEditor> editors = open.get(file);
    if (editors == null) {
      editors = new ArrayList<>();
      for (FileEditorProvider provider : PROVIDERS.getExtensionList()) {
        if (provider.accept(project, file)) editors.add(provider.createEditor(project, file));
      }
      open.put(file, editors);
    }
    if (!editors.isEmpty()) selected = editors.get(0);
    return editors.toArray(new FileEditor[0]);
  }

  public List<FileEditor> openEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
    opened.add(descriptor);
    return List.of(openFile(descriptor.getFile(), focusEditor, true));
  }

  public synchronized boolean isFileOpen(VirtualFile file) { return open.containsKey(file); }

  public synchronized FileEditor getSelectedEditor() { return selected; }

  /** Where editors were opened, in order. */
  public List<OpenFileDescriptor> getOpenedDescriptors() { return opened; }
}
