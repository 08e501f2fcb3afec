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

  public void insertString(int offset, CharSequence s) { replaceString(offset, offset, s); }

  /**
   * Unlike IntelliJ's Document, this needs no write action and notifies no document listeners.
   */
  public void replaceString(int start, int end, CharSequence s) {
    text.replace(start, end, s.toString());
    stamp++;
  }

  public int getLineCount() {
    int lines = 1;
    for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n') lines++;
    return lines;
  }
}
