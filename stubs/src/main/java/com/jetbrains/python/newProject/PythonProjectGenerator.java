// Stand-in for the IDE host API.
package com.jetbrains.python.newProject;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.python.remote.PyProjectSynchronizer;

import javax.swing.Icon;

/** A kind of new Python project; the host calls {@link #generateProject} once the project and its module exist. */
public abstract class PythonProjectGenerator<T extends PyNewProjectSettings> {
  public abstract String getName();

  public abstract Icon getLogo();

  public boolean supportsPython3() { return true; }

  public String getNewProjectPrefix() { return "untitled"; }

  public abstract Object getProjectSettings();

  public void generateProject(Project project, VirtualFile baseDir, T settings, Module module) {
    if (settings == null) configureProjectNoSettings(project, baseDir, module);
    else configureProject(project, baseDir, settings, module, null);
  }

  public void configureProject(Project project, VirtualFile baseDir, T settings, Module module, PyProjectSynchronizer synchronizer) {}

  public void configureProjectNoSettings(Project project, VirtualFile baseDir, Module module) {}

  /** Tells that a framework's packages could not be installed: no interpreter, or the error of an install. */
  public static void reportPackageInstallationFailure(String frameworkName, Pair<Sdk, ExecutionException> errorDescription) {
    String message = errorDescription == null
                     ? "No Python interpreter to install " + frameworkName + " into"
                     : "Installing " + frameworkName + " into " + errorDescription.first.getName() + " failed: " + errorDescription.second.getMessage();
    Messages.showErrorDialog(null, message, "Framework Installation Failed");
  }
}
