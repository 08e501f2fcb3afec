// Stand-in for the IDE host API.
package com.intellij.openapi.util;

public final class Ref<T> {
  private T value;

  public T get() { return value; }

  public void set(T value) { this.value = value; }
}
