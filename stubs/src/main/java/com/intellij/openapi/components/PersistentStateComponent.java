// Stand-in for the IDE host API (IntelliJ Platform), not the host itself.
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {
  T getState();

  void loadState(T state);

  default void noStateLoaded() {}
}
