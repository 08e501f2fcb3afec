// Stand-in for the IDE host API.
package com.intellij.pom;

public interface Navigatable {
  default void navigate(boolean requestFocus) {}

  default boolean canNavigate() { return false; }
}
