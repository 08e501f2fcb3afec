// Stand-in for the IDE host API.
package com.intellij.psi.util;

public interface CachedValueProvider<T> {
  Result<T> compute();

  final class Result<T> {
    private final T value;

    /**
     * The dependencies are dropped, though the real Result keeps them.
     */
    public Result(T value, Object... dependencies) { this.value = value; }

    public static <T> Result<T> create(T value, Object... dependencies) { return new Result<>(value, dependencies); }

    public static <T> Result<T> createSingleDependency(T value, Object dependency) { return new Result<>(value, dependency); }

    public T getValue() { return value; }
  }
}
