// Stand-in for the IDE host API.
package com.intellij.openapi.paths;

public class PathReferenceManager {
  private static final PathReferenceManager instance = new PathReferenceManager();
  private final PathReferenceProvider webProvider = new GlobalPathReferenceProvider();

  public static PathReferenceManager getInstance() { return instance; }

  public PathReferenceProvider getGlobalWebPathReferenceProvider() { return webProvider; }
}
