// Stand-in for the IDE host API.
package com.intellij.jam;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;

/** A library is present when one of its classes is found (see JavaPsiFacade.addLibraryClass). */
public final class JavaLibraryUtils {
  public static boolean hasLibraryClass(Project project, String classFqn) {
    return project != null && JavaPsiFacade.getInstance(project).findClass(classFqn, GlobalSearchScope.allScope(project)) != null;
  }

  public static boolean hasLibraryClass(Module module, String classFqn) {
    return module != null && JavaPsiFacade.getInstance(module.getProject())
      .findClass(classFqn, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)) != null;
  }
}
