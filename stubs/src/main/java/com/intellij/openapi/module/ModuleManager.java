// Stand-in for the IDE host API.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {
  private static final Key<ModuleManager> KEY = Key.create("ModuleManager");
  private final List<Module> modules = new ArrayList<>();

  public static ModuleManager getInstance(Project project) {
    ModuleManager manager = project.getUserData(KEY);
    if (manager == null) {
      manager = new ModuleManager();
      project.putUserData(KEY, manager);
    }
    return manager;
  }

  void add(Module module) { modules.add(module); }

  public Module[] getModules() { return modules.toArray(new Module[0]); }
}
