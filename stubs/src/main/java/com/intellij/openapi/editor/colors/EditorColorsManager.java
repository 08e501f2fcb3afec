// Stand-in for the IDE host API.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;
import java.awt.Font;

/** The colour scheme in use: a light scheme with colours for the default kinds of text. */
public class EditorColorsManager {
  private static final EditorColorsManager instance = new EditorColorsManager();
  private final EditorColorsScheme globalScheme = new EditorColorsScheme();

  /**
   * A fixed scheme built once here, whereas IntelliJ's global scheme follows the user's chosen
   * colour scheme and can change at runtime.
   */
  private EditorColorsManager() {
    set(DefaultLanguageHighlighterColors.KEYWORD, new Color(0x000080), null, Font.BOLD);
    set(DefaultLanguageHighlighterColors.STRING, new Color(0x067D17), null, Font.PLAIN);
    set(DefaultLanguageHighlighterColors.CLASS_NAME, new Color(0x000000), null, Font.PLAIN);
    set(DefaultLanguageHighlighterColors.INSTANCE_FIELD, new Color(0x871094), null, Font.PLAIN);
    set(DefaultLanguageHighlighterColors.METADATA, new Color(0x9E880D), null, Font.PLAIN);
    set(DefaultLanguageHighlighterColors.MARKUP_TAG, new Color(0x0033B3), null, Font.PLAIN);
    set(DefaultLanguageHighlighterColors.MARKUP_ATTRIBUTE, new Color(0x174AD4), null, Font.PLAIN);
    set(EditorColors.INJECTED_LANGUAGE_FRAGMENT, null, new Color(0xEDFCED), Font.PLAIN);
  }

  private void set(TextAttributesKey key, Color foreground, Color background, int fontType) {
    globalScheme.setAttributes(key, new TextAttributes(foreground, background, null, null, fontType));
  }

  public static EditorColorsManager getInstance() { return instance; }

  public EditorColorsScheme getGlobalScheme() { return globalScheme; }
}
