// Stand-in for the IDE host API.
package com.intellij.openapi.application;

import com.intellij.openapi.util.ThrowableComputable;

/** Read actions run at once. */
public final class ReadAction {
  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> computable) throws E { return computable.compute(); }

  public static <T> NonBlockingReadAction<T> nonBlocking(java.util.concurrent.Callable<T> task) { return new NonBlockingReadAction<>(task); }
}
