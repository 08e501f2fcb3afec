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

  /** The text as it is (nothing here runs long enough to give up). */
  public static CharSequence newBombedCharSequence(CharSequence sequence, long delay) { return sequence; }

  public static String nullize(String s) { return s == null || s.isEmpty() ? null : s; }

  /** Cuts the middle so the text fits maxLength, keeping suffixLength characters at the end. */
  public static String shortenTextWithEllipsis(String text, int maxLength, int suffixLength, String symbol) {
    if (text.length() <= maxLength) return text;
    int prefix = maxLength - suffixLength - symbol.length();
    return text.substring(0, Math.max(prefix, 0)) + symbol + text.substring(text.length() - suffixLength);
  }

  public static String shortenPathWithEllipsis(String path, int maxLength, boolean useEllipsisSymbol) {
    String symbol = useEllipsisSymbol ? "\u2026" : "...";
    return shortenTextWithEllipsis(path, maxLength, (int) (maxLength * 0.7), symbol);
  }

  /** Cuts the middle out (putting an ellipsis there) so that the text is at most maxLength long. */
  public static String trimMiddle(String text, int maxLength) {
    if (text.length() <= maxLength) return text;
    int head = (maxLength - 1) / 2;
    return text.substring(0, head) + "\u2026" + text.substring(text.length() - (maxLength - 1 - head));
  }
}
