// Stand-in for the IDE host API.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;

public class InspectionManager {
  private final Project project;

  private InspectionManager(Project project) { this.project = project; }

  /**
   * This gives a new manager on each call, while IntelliJ returns one per project.
   */
  public static InspectionManager getInstance(Project project) { return new InspectionManager(project); }

  public Project getProject() { return project; }
}
