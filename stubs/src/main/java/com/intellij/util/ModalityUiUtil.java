// Stand-in for the IDE host API.
package com.intellij.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.Condition;

public final class ModalityUiUtil {
  /** Runs on the Swing thread (at once when already there) unless expired by then. */
  public static void invokeLaterIfNeeded(ModalityState modality, Condition<?> expired, Runnable runnable) {
    Runnable guarded = () -> {
      if (!expired.value(null)) runnable.run();
    };
    if (ApplicationManager.getApplication().isDispatchThread()) guarded.run();
    else ApplicationManager.getApplication().invokeLater(guarded, modality);
  }
}
