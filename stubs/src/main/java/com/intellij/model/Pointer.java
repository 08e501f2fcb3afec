// Stand-in for the IDE host API.
package com.intellij.model;

import java.util.Objects;

/** Gives a value back later, or null once it is gone. */
public interface Pointer<T> {
  T dereference();

  /** A pointer that holds the value; pointers to equal values are equal. */
  static <T> Pointer<T> hardPointer(T value) { return new HardPointer<>(value); }

  final class HardPointer<T> implements Pointer<T> {
    private final T value;

    private HardPointer(T value) { this.value = value; }

    @Override
    public T dereference() { return value; }

    @Override
    public boolean equals(Object o) { return o instanceof HardPointer && Objects.equals(((HardPointer<?>) o).value, value); }

    @Override
    public int hashCode() { return Objects.hashCode(value); }
  }
}
