// Stand-in for the IDE host API.
package com.intellij.execution.configurations;

import com.intellij.openapi.options.ConfigurationException;

/** A run configuration that cannot run; the message says why. */
public class RuntimeConfigurationError extends ConfigurationException {
  public RuntimeConfigurationError(String message) { super(message); }
}
