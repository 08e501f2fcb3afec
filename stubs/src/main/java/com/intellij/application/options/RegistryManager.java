// Stand-in for the IDE host API.
package com.intellij.application.options;

import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.util.registry.RegistryValue;

public class RegistryManager {
  private static final RegistryManager instance = new RegistryManager();

  public static RegistryManager getInstance() { return instance; }

  public RegistryValue get(String key) { return Registry.get(key); }
}
