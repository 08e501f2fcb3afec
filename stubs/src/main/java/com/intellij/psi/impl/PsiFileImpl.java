// Stand-in for the IDE host API.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.testFramework.LightVirtualFile;

/** A file of a hand-built or parsed PSI tree; its children hold the text. */
public class PsiFileImpl extends PsiElementBase implements PsiFile {
  private final Project project;
  private final VirtualFile virtualFile;
  private final Language language;
  private long modificationStamp;

  public PsiFileImpl(Project project, VirtualFile virtualFile, Language language) {
    this.project = project;
    this.virtualFile = virtualFile;
    this.language = language;
    PsiManager.getInstance(project).register(virtualFile, this);
  }

  /** A file in memory with the given name. */
  public PsiFileImpl(Project project, String name, Language language) { this(project, new LightVirtualFile(name, language, ""), language); }

  @Override
  public Project getProject() { return project; }

  @Override
  public Language getLanguage() { return language; }

  @Override
  public PsiFile getContainingFile() { return this; }

  @Override
  public VirtualFile getVirtualFile() { return virtualFile; }

  @Override
  public String getName() { return virtualFile.getName(); }

  @Override
  public PsiDirectory getContainingDirectory() {
    VirtualFile parent = virtualFile.getParent();
    return parent == null ? null : getManager().findDirectory(parent);
  }

  @Override
  public PsiDirectory getParent() { return getContainingDirectory(); }

  @Override
  public FileType getFileType() { return FileTypeRegistry.getInstance().getFileTypeByFileName(getName()); }

  @Override
  public PsiFile getOriginalFile() { return this; }

  /**
   * A new provider per call here, where IntelliJ gives each file one view provider.
   */
  @Override
  public FileViewProvider getViewProvider() { return new FileViewProvider(this); }

  /**
   * Validity here depends only on the project, not on whether the virtual file still exists as in
   * IntelliJ.
   */
  @Override
  public boolean isValid() { return !project.isDisposed(); }

  @Override
  public void accept(PsiElementVisitor visitor) { visitor.visitFile(this); }

  @Override
  public PsiElement addBefore(PsiElement element, PsiElement anchor) {
    modificationStamp++;
    return super.addBefore(element, anchor);
  }
}
