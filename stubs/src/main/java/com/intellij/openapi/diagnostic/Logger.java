// Stand-in for the IDE host API.
package com.intellij.openapi.diagnostic;

/** Logs to java.util.logging. */
public class Logger {
  private final java.util.logging.Logger log;

  private Logger(String name) { log = java.util.logging.Logger.getLogger(name); }

  /**
   * The logger is named by the bare class name, while the platform puts a # in front.
   */
  public static Logger getInstance(Class<?> cls) { return new Logger(cls.getName()); }

  public void warn(String message) { log.warning(message); }

  public void error(String message, Throwable t, Attachment... attachments) {
    StringBuilder b = new StringBuilder(message);
    for (Attachment a : attachments) b.append("\n").append(a.getPath()).append(": ").append(a.getDisplayText());
    log.log(java.util.logging.Level.SEVERE, b.toString(), t);
  }
}
