// Stand-in for the IDE host API.
package com.intellij.patterns;

import java.util.List;

public class StandardPatterns {
  public static StringPattern string() { return new StringPattern(List.of()); }
}
