// Stand-in for the IDE host API.
package com.jetbrains.python.newProject;

import com.intellij.openapi.projectRoots.Sdk;

public interface PyFrameworkProjectGenerator {
  String getFrameworkTitle();

  boolean isFrameworkInstalled(Sdk sdk);
}
