// Stand-in for the IDE host API.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolderBase;

/** Text with lines and a modification stamp. */
public class Document extends UserDataHolderBase {
  private final StringBuilder text;
  private long stamp;

  public Document(CharSequence text) { this.text = new StringBuilder(text); }

  public String getText() { return text.toString(); }

  public String getText(com.intellij.openapi.util.TextRange range) { return range.substring(getText()); }

  public CharSequence getCharsSequence() { return getText(); }

  public CharSequence getImmutableCharSequence() { return getText(); }

  public int getTextLength() { return text.length(); }

  public long getModificationStamp() { return stamp; }

  public boolean isWritable() { return true; }

  public void setText(CharSequence newText) { replaceString(0, text.length(), newText); }

  public void insertString(int offset, CharSequence s) { replaceString(offset, offset, s); }

  public void deleteString(int start, int end) { replaceString(start, end, ""); }

  public void replaceString(int start, int end, CharSequence s) {
    text.replace(start, end, s.toString());
    stamp++;
  }

  public int getLineCount() {
    int lines = 1;
    for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n') lines++;
    return lines;
  }

  public int getLineNumber(int offset) {
    int line = 0;
    for (int i = 0; i < offset && i < text.length(); i++) if (text.charAt(i) == '\n') line++;
    return line;
  }

  public int getLineStartOffset(int line) {
    int offset = 0;
    for (int l = 0; l < line; l++) {
      offset = text.indexOf("\n", offset) + 1;
      if (offset == 0) return text.length();
    }
    return offset;
  }

  public int getLineEndOffset(int line) {
    int end = text.indexOf("\n", getLineStartOffset(line));
    return end < 0 ? text.length() : end;
  }
}
