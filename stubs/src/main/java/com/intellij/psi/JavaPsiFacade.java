// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The classes of a project: those of its Java files (built by hand, they register themselves) and library classes a
 * test declares, for the whole project or for some modules.
 */
public class JavaPsiFacade {
  private static final Key<JavaPsiFacade> KEY = Key.create("JavaPsiFacade");
  private final List<PsiJavaFile> files = new ArrayList<>();
  private final Map<String, List<Module>> libraryModules = new ConcurrentHashMap<>();
  private final Map<String, PsiClass> libraryClasses = new ConcurrentHashMap<>();

  public static synchronized JavaPsiFacade getInstance(Project project) {
    JavaPsiFacade facade = project.getUserData(KEY);
    if (facade == null) project.putUserData(KEY, facade = new JavaPsiFacade());
    return facade;
  }

  public synchronized void registerFile(PsiJavaFile file) { files.add(file); }

  public PsiConstantEvaluationHelper getConstantEvaluationHelper() { return new PsiConstantEvaluationHelper(); }

  /** Declares a library class, seen by the given modules (by all when none is given). */
  public void addLibraryClass(PsiClass psiClass, Module... modules) {
    libraryClasses.put(psiClass.getQualifiedName(), psiClass);
    libraryModules.put(psiClass.getQualifiedName(), List.of(modules));
  }

  /**
   * Finds only library classes declared here and classes in hand-registered Java files whose file
   * is in the scope. The IDE finds any class in the scope through its indexes.
   */
  public PsiClass findClass(String qualifiedName, GlobalSearchScope scope) {
    PsiClass library = libraryClasses.get(qualifiedName);
    if (library != null && sees(scope, libraryModules.get(qualifiedName))) return library;
    List<PsiJavaFile> copy;
    synchronized (this) { copy = new ArrayList<>(files); }
    for (PsiJavaFile file : copy) {
      VirtualFile vFile = file.getVirtualFile();
      if (vFile == null || !scope.contains(vFile)) continue;
      PsiClass found = find(file.getClasses(), qualifiedName);
      if (found != null) return found;
    }
    return null;
  }

  private static boolean sees(GlobalSearchScope scope, List<Module> modules) {
    if (modules.isEmpty()) return true;
    for (Module module : modules) for (VirtualFile root : module.getContentRoots()) if (scope.getRoots().contains(root)) return true;
    return false;
  }

  private static PsiClass find(PsiClass[] classes, String qualifiedName) {
    for (PsiClass psiClass : classes) {
      if (qualifiedName.equals(psiClass.getQualifiedName())) return psiClass;
      PsiClass inner = find(psiClass.getInnerClasses(), qualifiedName);
      if (inner != null) return inner;
    }
    return null;
  }
}
