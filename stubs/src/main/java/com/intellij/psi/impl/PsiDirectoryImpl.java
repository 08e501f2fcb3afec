// Stand-in for the IDE host API.
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A folder on the virtual file system. */
public class PsiDirectoryImpl extends PsiElementBase implements PsiDirectory {
  private final PsiManager manager;
  private final VirtualFile file;

  public PsiDirectoryImpl(PsiManager manager, VirtualFile file) {
    this.manager = manager;
    this.file = file;
  }

  @Override
  public Project getProject() { return manager.getProject(); }

  @Override
  public PsiManager getManager() { return manager; }

  @Override
  public PsiFile getContainingFile() { return null; }

  @Override
  public boolean isValid() { return file.isValid(); }

  @Override
  public VirtualFile getVirtualFile() { return file; }

  @Override
  public String getName() { return file.getName(); }

  @Override
  public String getText() { return ""; }

  @Override
  public PsiDirectory getParentDirectory() { return manager.findDirectory(file.getParent()); }

  @Override
  public PsiElement getParent() { return getParentDirectory(); }

  @Override
  public PsiFile[] getFiles() {
    List<PsiFile> result = new ArrayList<>();
    for (VirtualFile child : file.getChildren()) if (!child.isDirectory()) result.add(manager.findFile(child));
    return result.toArray(PsiFile.EMPTY_ARRAY);
  }

  @Override
  public PsiFile findFile(String name) {
    VirtualFile child = file.findChild(name);
    return child == null ? null : manager.findFile(child);
  }

  @Override
  public PsiFile createFile(String name) {
    try {
      return manager.findFile(file.createChildData(this, name));
    }
    catch (IOException e) {
      // An I/O failure gives IllegalStateException here, where IntelliJ throws
      // IncorrectOperationException, and no name check runs first.
      throw new IllegalStateException(e);
    }
  }

  @Override
  public boolean equals(Object o) { return o instanceof PsiDirectoryImpl && ((PsiDirectoryImpl) o).file.equals(file); }

  @Override
  public int hashCode() { return file.hashCode(); }
}
