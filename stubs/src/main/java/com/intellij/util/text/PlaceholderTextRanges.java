// Stand-in for the IDE host API.
package com.intellij.util.text;

import com.intellij.openapi.util.TextRange;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PlaceholderTextRanges {
  /**
   * The ranges of the texts between a prefix and its matching suffix (nested pairs count), outermost only; a prefix
   * that never closes gives none.
   */
  public static Set<TextRange> getPlaceholderRanges(String s, String prefix, String suffix) {
    Set<TextRange> ranges = new LinkedHashSet<>();
    int start = s.indexOf(prefix);
    while (start >= 0) {
      int depth = 1;
      int i = start + prefix.length();
      while (i < s.length() && depth > 0) {
        if (s.startsWith(suffix, i)) {
          if (--depth == 0) break;
          i += suffix.length();
        }
        else if (s.startsWith(prefix, i)) {
          depth++;
          i += prefix.length();
        }
        else i++;
      }
      if (depth > 0) break;
      ranges.add(new TextRange(start + prefix.length(), i));
      start = s.indexOf(prefix, i + suffix.length());
    }
    return ranges;
  }
}
