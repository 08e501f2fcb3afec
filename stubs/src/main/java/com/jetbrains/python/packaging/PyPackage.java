// Stand-in for the IDE host API.
package com.jetbrains.python.packaging;

public class PyPackage {
  private final String name;
  private final String version;

  public PyPackage(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public String getName() { return name; }

  public String getVersion() { return version; }

  @Override
  public String toString() { return name + "-" + version; }
}
