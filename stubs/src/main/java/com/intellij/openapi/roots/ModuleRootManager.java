// Stand-in for the IDE host API.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

/** A module's content entries (one per content root, with the source folders added to it) and module dependencies. */
public class ModuleRootManager {
  private static final Key<ModuleRootManager> KEY = Key.create("ModuleRootManager");
  private final List<ContentEntry> contentEntries = new ArrayList<>();
  final List<Module> dependencies = new ArrayList<>();

  private ModuleRootManager(Module module) {
    for (VirtualFile root : module.getContentRoots()) contentEntries.add(new ContentEntry(root));
  }

  public static synchronized ModuleRootManager getInstance(Module module) {
    ModuleRootManager manager = module.getUserData(KEY);
    if (manager == null) module.putUserData(KEY, manager = new ModuleRootManager(module));
    return manager;
  }

  public ContentEntry[] getContentEntries() { return contentEntries.toArray(new ContentEntry[0]); }

  public Module[] getDependencies() { return dependencies.toArray(new Module[0]); }
}
