// Stand-in for the IDE host API.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
  protected final Project myProject;
  protected final String myTitle;
  private final boolean canBeCancelled;

  protected Task(Project project, String title, boolean canBeCancelled) {
    myProject = project;
    myTitle = title;
    this.canBeCancelled = canBeCancelled;
  }

  public abstract void run(ProgressIndicator indicator);

  public void onSuccess() {}

  /**
   * Rethrows here, while the IDE's Task logs the error instead.
   */
  public void onThrowable(Throwable error) {
    if (error instanceof RuntimeException) throw (RuntimeException) error;
    throw new IllegalStateException(error);
  }

  public abstract static class Modal extends Task {
    public Modal(Project project, String title, boolean canBeCancelled) { super(project, title, canBeCancelled); }
  }
}
