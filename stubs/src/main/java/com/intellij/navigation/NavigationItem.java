// Stand-in for the IDE host API.
package com.intellij.navigation;

import com.intellij.pom.Navigatable;

public interface NavigationItem extends Navigatable {
  default String getName() { return null; }
}
