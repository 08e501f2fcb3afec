// Stand-in for the IDE host API.
package com.intellij.navigation;

public interface LocationPresentation {
  String getLocationPrefix();

  String getLocationSuffix();
}
