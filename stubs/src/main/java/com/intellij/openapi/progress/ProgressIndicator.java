// Stand-in for the IDE host API.
package com.intellij.openapi.progress;

public class ProgressIndicator {
  private volatile boolean canceled;
  private volatile String text;

  public void cancel() { canceled = true; }

  public boolean isCanceled() { return canceled; }

  public void checkCanceled() { if (canceled) throw new ProcessCanceledException(); }

  public String getText() { return text; }

  public void setText(String text) { this.text = text; }
}
