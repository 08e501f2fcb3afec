// Stand-in for the IDE host API.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

/** A module of a project: a name and its content roots. */
public class Module extends UserDataHolderBase {
  private final Project project;
  private final String name;
  private final List<VirtualFile> contentRoots = new ArrayList<>();
  private boolean disposed;

  public Module(Project project, String name, VirtualFile... roots) {
    this.project = project;
    this.name = name;
    contentRoots.addAll(List.of(roots));
    // Constructing a module registers it here, whereas IntelliJ creates modules through
    // ModuleManager rather than a constructor.
    ModuleManager.getInstance(project).add(this);
  }

  public Project getProject() { return project; }

  public String getName() { return name; }

  public List<VirtualFile> getContentRoots() { return contentRoots; }

  public boolean isDisposed() { return disposed || project.isDisposed(); }

  public Condition<?> getDisposed() { return o -> isDisposed(); }

  @Override
  public String toString() { return "Module " + name; }
}
