// Stand-in for the IDE host API.
package com.intellij.openapi.application;

import com.intellij.util.ThrowableRunnable;

/** Write actions run at once. */
public final class WriteAction {
  public static <E extends Throwable> void run(ThrowableRunnable<E> runnable) throws E { runnable.run(); }
}
