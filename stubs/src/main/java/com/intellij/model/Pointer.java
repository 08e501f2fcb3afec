// Stand-in for the IDE host API.
package com.intellij.model;

/** Gives a value back later, or null once it is gone. */
public interface Pointer<T> {
  T dereference();

  static <T> Pointer<T> hardPointer(T value) { return () -> value; }
}
