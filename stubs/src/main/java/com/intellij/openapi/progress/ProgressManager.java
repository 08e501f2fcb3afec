// Stand-in for the IDE host API.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

/** Tasks "with progress" run at once on the calling thread. */
public class ProgressManager {
  private static final ProgressManager instance = new ProgressManager();

  public static ProgressManager getInstance() { return instance; }

  public static void checkCanceled() {}

  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project) {
    process.run();
    return true;
  }

  /** Runs the task, then its onSuccess, or its onThrowable when it failed. */
  public void run(Task task) {
    try {
      task.run(new ProgressIndicator());
    }
    catch (Throwable t) {
      task.onThrowable(t);
      return;
    }
    task.onSuccess();
  }
}
