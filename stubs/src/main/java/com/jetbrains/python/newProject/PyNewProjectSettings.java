// Stand-in for the IDE host API.
package com.jetbrains.python.newProject;

import com.intellij.openapi.projectRoots.Sdk;

public class PyNewProjectSettings {
  private Sdk sdk;

  public Sdk getSdk() { return sdk; }

  public void setSdk(Sdk sdk) { this.sdk = sdk; }
}
