// Stand-in for the IDE host API.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static Application application = new Application();

  public static Application getApplication() { return application; }

  /** Starts a new application (its services are created again, from stored state). */
  public static void setApplication(Application newApplication) { application = newApplication; }
}
