// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.SourceFolder;

/** The package of a directory: its path below the source folder of its module that holds it (null outside one). */
public class JavaDirectoryService {
  private static final JavaDirectoryService instance = new JavaDirectoryService();

  public static JavaDirectoryService getInstance() { return instance; }

  public PsiPackage getPackage(PsiDirectory directory) {
    if (directory == null) return null;
    Module module = ModuleUtilCore.findModuleForFile(directory.getVirtualFile(), directory.getProject());
    if (module == null) return null;
    String path = directory.getVirtualFile().getPath();
    for (ContentEntry entry : ModuleRootManager.getInstance(module).getContentEntries()) {
      for (SourceFolder folder : entry.getSourceFolders()) {
        String root = folder.getFile().getPath();
        if (path.equals(root)) return () -> "";
        if (path.startsWith(root + "/")) {
          String name = path.substring(root.length() + 1).replace('/', '.');
          return () -> name;
        }
      }
    }
    return null;
  }
}
