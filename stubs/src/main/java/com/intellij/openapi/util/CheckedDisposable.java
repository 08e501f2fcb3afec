// Stand-in for the IDE host API (IntelliJ Platform), not the host itself.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public interface CheckedDisposable extends Disposable {
  boolean isDisposed();
}
