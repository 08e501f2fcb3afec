// Stand-in for the IDE host API.
package com.intellij.openapi.project;

import java.util.ArrayList;
import java.util.List;

public class ProjectManager {
  private static final ProjectManager instance = new ProjectManager();
  private final List<Project> open = new ArrayList<>();
  private Project defaultProject;

  public static ProjectManager getInstance() { return instance; }

  synchronized void open(Project project) { open.add(project); }

  synchronized void close(Project project) { open.remove(project); }

  public synchronized Project getDefaultProject() {
    // Unlike the IDE's default project, this one is added to the open list by the Project
    // constructor.
    if (defaultProject == null) defaultProject = new Project("Default", null) {
      @Override
      public boolean isDefault() { return true; }
    };
    return defaultProject;
  }
}
