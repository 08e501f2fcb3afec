// Stand-in for the IDE host API.
package com.intellij.openapi.project;

/** Indexes are always ready here: never dumb. */
public class DumbService {
  private static final DumbService instance = new DumbService();

  public static DumbService getInstance(Project project) { return instance; }

  public static boolean isDumb(Project project) { return false; }

  public boolean isDumb() { return false; }
}
