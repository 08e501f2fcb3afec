// Stand-in for the IDE host API.
package com.intellij.util.containers;

public interface HashingStrategy<T> {
  static <T> HashingStrategy<T> canonical() { return new HashingStrategy<>() {}; }
}
