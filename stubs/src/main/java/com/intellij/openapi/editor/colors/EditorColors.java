// Stand-in for the IDE host API.
package com.intellij.openapi.editor.colors;

import com.intellij.lang.Language;

public interface EditorColors {
  TextAttributesKey INJECTED_LANGUAGE_FRAGMENT = TextAttributesKey.createTextAttributesKey("INJECTED_LANGUAGE_FRAGMENT");

  /** The background of text injected into the given host language. */
  static TextAttributesKey createInjectedLanguageFragmentKey(Language language) {
    if (language == null || language == Language.ANY) return INJECTED_LANGUAGE_FRAGMENT;
    return TextAttributesKey.createTextAttributesKey(language.getID() + ":INJECTED_LANGUAGE_FRAGMENT", INJECTED_LANGUAGE_FRAGMENT);
  }
}
