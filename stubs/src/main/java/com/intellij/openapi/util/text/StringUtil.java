// Stand-in for the IDE host API.
package com.intellij.openapi.util.text;

public final class StringUtil {
  public static int parseInt(String string, int defaultValue) {
    try {
      return Integer.parseInt(string);
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  /** Cuts the middle out (putting an ellipsis there) so that the text is at most maxLength long. */
  public static String trimMiddle(String text, int maxLength) {
    if (text.length() <= maxLength) return text;
    int head = (maxLength - 1) / 2;
    return text.substring(0, head) + "\u2026" + text.substring(text.length() - (maxLength - 1 - head));
  }
}
