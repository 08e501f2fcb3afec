// Stand-in for the IDE host API.
package com.intellij.openapi.projectRoots;

import com.intellij.openapi.util.UserDataHolderBase;

/** An interpreter (SDK): a name and a home path. */
public class Sdk extends UserDataHolderBase {
  private final String name;
  private final String homePath;

  public Sdk(String name, String homePath) {
    this.name = name;
    this.homePath = homePath;
  }

  public String getName() { return name; }

  @Override
  public String toString() { return "Sdk " + name; }
}
