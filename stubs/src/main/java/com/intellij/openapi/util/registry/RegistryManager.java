// Stand-in for the IDE host API.
package com.intellij.openapi.util.registry;

public class RegistryManager {
  private static final RegistryManager instance = new RegistryManager();

  public static RegistryManager getInstance() { return instance; }

  public boolean is(String key) { return Registry.is(key); }

  public RegistryValue get(String key) { return Registry.get(key); }

  public int intValue(String key) { return Registry.intValue(key); }

  public String stringValue(String key) { return Registry.stringValue(key); }
}
