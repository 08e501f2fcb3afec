// Stand-in for the IDE host API.
package com.intellij.codeHighlighting;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;

public abstract class TextEditorHighlightingPass {
  protected final Project myProject;
  protected final Document myDocument;
  private int id;

  protected TextEditorHighlightingPass(Project project, Document document, boolean runIntentionPassAfter) {
    myProject = project;
    myDocument = document;
  }

  public abstract void doCollectInformation(ProgressIndicator progress);

  public abstract void doApplyInformationToEditor();

  /**
   * This stub runs the pass unconditionally; IntelliJ skips a pass once its document has changed.
   */
  public final void collectInformation(ProgressIndicator progress) { doCollectInformation(progress); }

  public final void applyInformationToEditor() { doApplyInformationToEditor(); }

  public Document getDocument() { return myDocument; }

  public int getId() { return id; }

  public void setId(int id) { this.id = id; }
}
