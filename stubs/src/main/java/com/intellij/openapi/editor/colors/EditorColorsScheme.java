// Stand-in for the IDE host API.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Attributes by key; a key without its own falls back along its fallback keys, then to empty attributes. */
public class EditorColorsScheme {
  private final Map<TextAttributesKey, TextAttributes> attributes = new ConcurrentHashMap<>();

  public TextAttributes getAttributes(TextAttributesKey key) {
    for (TextAttributesKey k = key; k != null; k = k.getFallbackAttributeKey()) {
      TextAttributes found = attributes.get(k);
      if (found != null) return found;
    }
    return new TextAttributes();
  }

  public void setAttributes(TextAttributesKey key, TextAttributes value) { attributes.put(key, value); }
}
