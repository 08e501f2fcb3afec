// Stand-in for the IDE host API.
package com.intellij.execution;

import java.text.MessageFormat;
import java.util.Map;

/** The host's messages the plug-in uses. */
public final class ExecutionBundle {
  private static final Map<String, String> MESSAGES = Map.of("message.cannot.find.file.0", "Cannot find file {0}");

  public static String message(String key, Object... params) { return MessageFormat.format(MESSAGES.get(key), params); }
}
