// Stand-in for the IDE host API.
package org.jetbrains.concurrency;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Lacks the library's onError, getState and other methods.
 */
public interface Promise<T> {
  Promise<T> onSuccess(Consumer<? super T> handler);

  Promise<T> onProcessed(Consumer<? super T> handler);

  <R> Promise<R> then(Function<? super T, ? extends R> function);

  T blockingGet(int timeout, TimeUnit unit) throws java.util.concurrent.TimeoutException, java.util.concurrent.ExecutionException;
}
