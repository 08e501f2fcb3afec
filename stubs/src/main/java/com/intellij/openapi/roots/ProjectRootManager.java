// Stand-in for the IDE host API.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

/** The project's roots; here it only stands as a dependency of cached values. */
public class ProjectRootManager {
  private final Project project;

  private ProjectRootManager(Project project) { this.project = project; }

  public static ProjectRootManager getInstance(Project project) { return new ProjectRootManager(project); }
}
