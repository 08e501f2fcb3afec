// Stand-in for the IDE host API.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import java.util.ArrayList;
import java.util.List;

/** Editors over documents: a text area showing the document's text, with caret, scrolling and settings. */
public class EditorFactory {
  private static final EditorFactory instance = new EditorFactory();
  private final List<Editor> editors = new ArrayList<>();

  public static EditorFactory getInstance() { return instance; }

  public synchronized Editor createEditor(Document document, Project project, VirtualFile file, boolean isViewer) {
    EditorImpl editor = new EditorImpl(document, project, file, isViewer);
    editors.add(editor);
    return editor;
  }

  /**
   * Only drops the editor from the list; unlike IntelliJ's releaseEditor, this does not dispose
   * the editor.
   */
  public synchronized void releaseEditor(Editor editor) { editors.remove(editor); }

  private static final class EditorImpl extends UserDataHolderBase implements EditorEx {
    private final Document document;
    private final Project project;
    private final boolean viewer;
    private final JTextArea component;
    private final ScrollingModel scrollingModel = new ScrollingModel();
    private final CaretModel caretModel = new CaretModel();
    private final EditorSettings settings = new EditorSettings();
    private VirtualFile file;

    EditorImpl(Document document, Project project, VirtualFile file, boolean viewer) {
      this.document = document;
      this.project = project;
      this.file = file;
      this.viewer = viewer;
      // The text area copies the document's text once, so later document edits never reach it,
      // unlike IntelliJ editors, which follow their document.
      component = new JTextArea(document.getText());
      component.setEditable(!viewer);
    }

    @Override
    public Document getDocument() { return document; }

    @Override
    public Project getProject() { return project; }

    @Override
    public JComponent getComponent() { return component; }

    @Override
    public ScrollingModel getScrollingModel() { return scrollingModel; }

    @Override
    public CaretModel getCaretModel() { return caretModel; }

    @Override
    public EditorSettings getSettings() { return settings; }

    @Override
    public VirtualFile getVirtualFile() { return file; }

    @Override
    public void setFile(VirtualFile file) { this.file = file; }
  }
}
