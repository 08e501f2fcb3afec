// Stand-in for the IDE host API.
package com.jetbrains.python.sdk;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.packaging.PyPackageManager;

public final class PythonSdkUpdater {
  /** Reloads what is known of the interpreter: here, its package list. */
  public static void update(Sdk sdk, Project project, Module module) { PyPackageManager.getInstance(sdk).refresh(); }
}
