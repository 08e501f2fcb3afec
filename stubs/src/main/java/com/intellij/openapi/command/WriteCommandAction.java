// Stand-in for the IDE host API.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.psi.PsiFile;

/** Commands run at once; there is no undo. */
public final class WriteCommandAction {
  /**
   * The name, group id and files are ignored, while the platform names the command with them and
   * checks that the files are writable.
   */
  public static void runWriteCommandAction(Project project, String name, String groupId, Runnable runnable, PsiFile... files) { runnable.run(); }

  public static <T> T runWriteCommandAction(Project project, Computable<T> computable) { return computable.compute(); }

  public static Builder writeCommandAction(Project project) { return new Builder(); }

  public static final class Builder {
    public <R, E extends Throwable> R compute(ThrowableComputable<R, E> action) throws E { return action.compute(); }
  }
}
