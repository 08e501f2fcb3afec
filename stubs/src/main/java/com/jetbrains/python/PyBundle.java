// Stand-in for the IDE host API.
package com.jetbrains.python;

import java.text.MessageFormat;
import java.util.Map;

public final class PyBundle {
  private static final Map<String, String> messages = Map.of(
    "python.install.framework.checking.is.installed", "Checking whether {0} is installed",
    "python.install.framework.installing", "Installing {0}");

  /**
   * Knows only the two keys above, unlike the full Python message bundle.
   */
  public static String message(String key, Object... params) {
    String pattern = messages.get(key);
    if (pattern == null) throw new IllegalArgumentException("No message " + key);
    return MessageFormat.format(pattern, params);
  }
}
