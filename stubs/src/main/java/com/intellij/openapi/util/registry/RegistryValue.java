// Stand-in for the IDE host API.
package com.intellij.openapi.util.registry;

public class RegistryValue {
  private final String key;
  private String value;

  RegistryValue(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public boolean asBoolean() { return Boolean.parseBoolean(value); }

  public void setValue(boolean value) { this.value = String.valueOf(value); }
}
