// Stand-in for the IDE host API.
package com.intellij.openapi.application;

import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** A read task run on an executor; its result goes to the EDT callback, if any. */
public class NonBlockingReadAction<T> {
  private final Callable<T> task;
  private Consumer<? super T> onEdt;

  NonBlockingReadAction(Callable<T> task) { this.task = task; }

  public NonBlockingReadAction<T> finishOnUiThread(ModalityState state, Consumer<? super T> consumer) {
    onEdt = consumer;
    return this;
  }

  public NonBlockingReadAction<T> inSmartMode(com.intellij.openapi.project.Project project) { return this; }

  public Promise<T> submit(Executor executor) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    executor.execute(() -> {
      try {
        T value = task.call();
        if (onEdt != null) ApplicationManager.getApplication().invokeAndWait(() -> onEdt.accept(value));
        promise.setResult(value);
      }
      catch (Throwable e) {
        promise.setError(e);
      }
    });
    return promise;
  }
}
