// Stand-in for the IDE host API.
package com.intellij.openapi.application;

public interface ThrowableRunnable<E extends Throwable> {
  void run() throws E;
}
