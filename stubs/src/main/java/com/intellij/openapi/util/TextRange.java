// Stand-in for the IDE host API.
package com.intellij.openapi.util;

public class TextRange {
  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);
  private final int start;
  private final int end;

  public TextRange(int start, int end) {
    if (start > end || start < 0) throw new IllegalArgumentException("Invalid range " + start + ".." + end);
    this.start = start;
    this.end = end;
  }

  public static TextRange create(int start, int end) { return new TextRange(start, end); }

  public static TextRange from(int offset, int length) { return new TextRange(offset, offset + length); }

  public static TextRange allOf(String s) { return new TextRange(0, s.length()); }

  public int getStartOffset() { return start; }

  public int getEndOffset() { return end; }

  public boolean isEmpty() { return start == end; }

  public String substring(String s) { return s.substring(start, end); }

  public TextRange shiftRight(int delta) { return new TextRange(start + delta, end + delta); }

  public TextRange shiftLeft(int delta) { return shiftRight(-delta); }

  public boolean contains(int offset) { return start <= offset && offset < end; }

  public boolean contains(TextRange range) { return start <= range.start && range.end <= end; }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextRange && ((TextRange) o).start == start && ((TextRange) o).end == end;
  }

  @Override
  public int hashCode() { return start * 31 + end; }

  @Override
  public String toString() { return "(" + start + "," + end + ")"; }
}
