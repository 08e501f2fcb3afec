// Stand-in for the IDE host API.
package com.intellij.openapi.util;

public interface Computable<T> {
  T compute();
}
