// Stand-in for the IDE host API.
package com.intellij.openapi.util;

public interface Iconable {
  @interface IconFlags {}
}
