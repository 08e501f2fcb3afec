// Stand-in for the IDE host API.
package org.jetbrains.concurrency;

import java.util.concurrent.*;
import java.util.function.Consumer;
import java.util.function.Function;

/** A promise over a {@link CompletableFuture}. */
public class AsyncPromise<T> implements Promise<T> {
  private final CompletableFuture<T> future = new CompletableFuture<>();

  public boolean setResult(T result) { return future.complete(result); }

  public boolean setError(Throwable error) { return future.completeExceptionally(error); }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    future.thenAccept(handler);
    return this;
  }

  @Override
  public Promise<T> onProcessed(Consumer<? super T> handler) {
    future.whenComplete((value, error) -> handler.accept(value));
    return this;
  }

  @Override
  public <R> Promise<R> then(Function<? super T, ? extends R> function) {
    AsyncPromise<R> next = new AsyncPromise<>();
    future.whenComplete((value, error) -> {
      if (error != null) next.setError(error);
      else {
        try {
          next.setResult(function.apply(value));
        }
        catch (Throwable e) {
          next.setError(e);
        }
      }
    });
    return next;
  }

  @Override
  public T blockingGet(int timeout, TimeUnit unit) throws TimeoutException, ExecutionException {
    try {
      return future.get(timeout, unit);
    }
    catch (InterruptedException e) {
      throw new ExecutionException(e);
    }
  }
}
