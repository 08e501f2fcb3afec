// Stand-in for the IDE host API.
package com.intellij.openapi.ui;

public final class MessageType {
  public static final MessageType INFO = new MessageType();
  public static final MessageType WARNING = new MessageType();
  public static final MessageType ERROR = new MessageType();

  private MessageType() {}
}
