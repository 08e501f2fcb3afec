// Stand-in for the IDE host API.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.TextAttributesKey;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

/** The kinds of text every language's colours fall back to. */
public interface DefaultLanguageHighlighterColors {
  TextAttributesKey IDENTIFIER = createTextAttributesKey("DEFAULT_IDENTIFIER");
  TextAttributesKey KEYWORD = createTextAttributesKey("DEFAULT_KEYWORD");
  TextAttributesKey STRING = createTextAttributesKey("DEFAULT_STRING");
  /**
   * Unlike the platform, no IDENTIFIER fallback is given here, nor for INSTANCE_FIELD below.
   */
  TextAttributesKey CLASS_NAME = createTextAttributesKey("DEFAULT_CLASS_NAME");
  TextAttributesKey INSTANCE_FIELD = createTextAttributesKey("DEFAULT_INSTANCE_FIELD");
  TextAttributesKey METADATA = createTextAttributesKey("DEFAULT_METADATA");
  TextAttributesKey MARKUP_TAG = createTextAttributesKey("DEFAULT_TAG");
  TextAttributesKey MARKUP_ATTRIBUTE = createTextAttributesKey("DEFAULT_ATTRIBUTE");
}
