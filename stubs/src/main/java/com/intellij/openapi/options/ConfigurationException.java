// Stand-in for the IDE host API (IntelliJ Platform), not the host itself.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  public ConfigurationException(String message) { super(message); }
}
