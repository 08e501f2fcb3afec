// Stand-in for the IDE host API.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.psi.search.GlobalSearchScope;

/** The module whose content roots hold a file. */
public class ModuleUtilCore {
  public static Module findModuleForFile(VirtualFile file, Project project) {
    if (file == null) return null;
    // The first module in creation order wins here, whereas IntelliJ picks the module whose
    // content root lies nearest the file.
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (GlobalSearchScope.moduleScope(module).contains(file)) return module;
    }
    return null;
  }

  public static Module findModuleForFile(com.intellij.psi.PsiFile file) {
    return file == null ? null : findModuleForFile(file.getVirtualFile(), file.getProject());
  }

  public static Module findModuleForPsiElement(PsiElement element) {
    try {
      return findModuleForFile(PsiUtilCore.getVirtualFile(element), element.getProject());
    }
    catch (IllegalStateException e) {
      return null;
    }
  }
}
