// Stand-in for the IDE host API.
package com.intellij.openapi.command;

public class CommandProcessor {
  private static final CommandProcessor instance = new CommandProcessor();

  public static CommandProcessor getInstance() { return instance; }

  public void runUndoTransparentAction(Runnable action) { action.run(); }
}
