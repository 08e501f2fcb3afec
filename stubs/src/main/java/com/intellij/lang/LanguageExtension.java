// Stand-in for the IDE host API.
package com.intellij.lang;

import com.intellij.ide.plugins.PluginHost;

/** Extensions keyed by the {@code language} attribute of their registration. */
public class LanguageExtension<T> {
  private final String name;

  public LanguageExtension(String name) { this.name = name; }

  @SuppressWarnings("unchecked")
  public T forLanguage(Language language) {
    PluginHost host = PluginHost.getInstance();
    for (Language l = language; l != null; l = l.getBaseLanguage()) {
      for (PluginHost.Bean bean : host.getExtensions(name)) {
        if (l.getID().equals(bean.attributes.get("language"))) return (T) host.getOrCreate(bean.implementationClass());
      }
    }
    return null;
  }
}
