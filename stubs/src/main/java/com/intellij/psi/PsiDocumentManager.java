// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Documents of PSI files; committing a changed document drops its file's PSI so that it is read again. */
public class PsiDocumentManager {
  private final Project project;

  private PsiDocumentManager(Project project) { this.project = project; }

  public static PsiDocumentManager getInstance(Project project) { return new PsiDocumentManager(project); }

  public Document getDocument(PsiFile file) {
    return file == null ? null : FileDocumentManager.getInstance().getDocument(file.getViewProvider().getVirtualFile());
  }

  public PsiFile getPsiFile(Document document) {
    VirtualFile file = FileDocumentManager.getInstance().getFile(document);
    return file == null ? null : PsiManager.getInstance(project).findFile(file);
  }

  /** Drops the files' PSI, so that it is built anew. */
  public void reparseFiles(java.util.Collection<? extends VirtualFile> files, boolean includeOpenFiles) {
    for (VirtualFile file : files) PsiManager.getInstance(project).dropPsi(file);
  }
}
