// Stand-in for the IDE host API.
package com.intellij.openapi.util.registry;

import com.intellij.ide.plugins.PluginHost;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registry keys with the defaults that plugin.xml declares ({@code registryKey}); a value set here overrides. */
public final class Registry {
  private static final Map<String, RegistryValue> values = new ConcurrentHashMap<>();

  public static RegistryValue get(String key) {
    return values.computeIfAbsent(key, k -> {
      for (PluginHost.Bean bean : PluginHost.getInstance().getExtensions("com.intellij.registryKey")) {
        if (k.equals(bean.attributes.get("key"))) return new RegistryValue(k, bean.attributes.get("defaultValue"));
      }
      throw new IllegalArgumentException("Unknown registry key " + k);
    });
  }

  public static boolean is(String key) { return get(key).asBoolean(); }
}
