// Stand-in for the IDE host API.
package com.intellij.openapi.editor.colors;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Names the attributes of a kind of text; a scheme without its own attributes for a key uses the fallback key's. */
public final class TextAttributesKey {
  private static final Map<String, TextAttributesKey> keys = new ConcurrentHashMap<>();
  private final String externalName;
  private final TextAttributesKey fallbackAttributeKey;

  private TextAttributesKey(String externalName, TextAttributesKey fallbackAttributeKey) {
    this.externalName = externalName;
    this.fallbackAttributeKey = fallbackAttributeKey;
  }

  public static TextAttributesKey createTextAttributesKey(String externalName) { return createTextAttributesKey(externalName, null); }

  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributesKey fallbackAttributeKey) {
    return keys.computeIfAbsent(externalName, name -> new TextAttributesKey(name, fallbackAttributeKey));
  }

  public TextAttributesKey getFallbackAttributeKey() { return fallbackAttributeKey; }

  @Override
  public String toString() { return externalName; }
}
