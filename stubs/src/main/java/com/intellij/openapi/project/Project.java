// Stand-in for the IDE host API.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.module.Module;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A project: a name, a base folder, its modules and its services (created with the project as argument). */
public class Project extends ComponentManager {
  private final String name;
  private final String basePath;
  final List<Module> modules = new ArrayList<>();

  public Project(String name, String basePath) {
    this.name = name;
    this.basePath = basePath;
    ProjectManager.getInstance().open(this);
  }

  public String getName() { return name; }

  public boolean isDefault() { return false; }

  public boolean isInitialized() { return !isDisposed(); }

  @Override
  protected String serviceExtensionPoint() { return "com.intellij.projectService"; }

  @Override
  protected Object[] serviceConstructorArguments() { return new Object[]{this}; }

  @Override
  protected File storageFolder() { return null; }

  @Override
  public void dispose() {
    super.dispose();
    ProjectManager.getInstance().close(this);
  }

  @Override
  public String toString() { return "Project " + name; }
}
