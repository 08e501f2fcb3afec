// Stand-in for the IDE host API.
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectKt;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The files under a set of content roots (a project's modules, or one module). */
public class GlobalSearchScope extends SearchScope {
  private final Project project;
  private final List<VirtualFile> roots;

  protected GlobalSearchScope(Project project, List<VirtualFile> roots) {
    this.project = project;
    this.roots = roots;
  }

  public Project getProject() { return project; }

  public List<VirtualFile> getRoots() { return roots; }

  private static List<VirtualFile> projectRoots(Project project) {
    List<VirtualFile> roots = new ArrayList<>();
    for (Module module : ProjectKt.getModules(project)) roots.addAll(module.getContentRoots());
    return roots;
  }

  public static GlobalSearchScope allScope(Project project) { return new GlobalSearchScope(project, projectRoots(project)); }

  /**
   * Gives the same roots as allScope here, whereas the real projectScope leaves out the libraries
   * and the JDK that allScope includes.
   */
  public static GlobalSearchScope projectScope(Project project) { return allScope(project); }

  public static GlobalSearchScope moduleScope(Module module) { return new GlobalSearchScope(module.getProject(), module.getContentRoots()); }

  /**
   * This and the three scopes below give only the module's own content roots, with none of the
   * dependencies, libraries or dependent modules the real scopes add.
   */
  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module) { return moduleScope(module); }

  public static GlobalSearchScope moduleWithDependenciesScope(Module module) { return moduleScope(module); }

  public static GlobalSearchScope moduleWithDependentsScope(Module module) { return moduleScope(module); }

  public static GlobalSearchScope moduleTestsWithDependentsScope(Module module) { return moduleScope(module); }

  public static GlobalSearchScope filesScope(Project project, java.util.Collection<? extends VirtualFile> files) { return new GlobalSearchScope(project, new ArrayList<>(files)); }

  public GlobalSearchScope union(GlobalSearchScope scope) {
    List<VirtualFile> union = new ArrayList<>(roots);
    for (VirtualFile root : scope.roots) if (!contains(root)) union.add(root);
    return new GlobalSearchScope(project, union);
  }

  @Override
  public boolean contains(VirtualFile file) {
    for (VirtualFile root : roots) if (file.getPath().equals(root.getPath()) || file.getPath().startsWith(root.getPath() + "/")) return true;
    return false;
  }

  /** Every file under the roots that matches. */
  public List<VirtualFile> collectFiles(Predicate<VirtualFile> filter) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile root : roots) walk(root, filter, result);
    return result;
  }

  private static void walk(VirtualFile file, Predicate<VirtualFile> filter, List<VirtualFile> result) {
    if (!file.isDirectory()) {
      if (filter.test(file)) result.add(file);
      return;
    }
    for (VirtualFile child : file.getChildren()) walk(child, filter, result);
  }
}
