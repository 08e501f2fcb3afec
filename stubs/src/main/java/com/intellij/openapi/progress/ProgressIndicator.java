// Stand-in for the IDE host API.
package com.intellij.openapi.progress;

public class ProgressIndicator {
  private volatile boolean canceled;
  private volatile String text;

  /**
   * No method here sets the cancel flag, so this never throws, unlike the IDE's indicator.
   */
  public void checkCanceled() { if (canceled) throw new ProcessCanceledException(); }

  public String getText() { return text; }

  public void setText(String text) { this.text = text; }
}
