// Stand-in for the IDE host API.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
