// Stand-in for the IDE host API (IntelliJ Platform), not the host itself.
package com.intellij.openapi.util;

public interface Computable<T> {
  T compute();
}
