// Stand-in for the IDE host API.
package com.intellij.ide;

import java.text.MessageFormat;
import java.util.Map;

/** The host's messages the plug-in uses. */
public final class IdeBundle {
  private static final Map<String, String> MESSAGES = Map.of("title.cannot.open.file", "Cannot Open File");

  public static String message(String key, Object... params) { return MessageFormat.format(MESSAGES.get(key), params); }
}
