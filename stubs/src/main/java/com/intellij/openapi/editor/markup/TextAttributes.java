// Stand-in for the IDE host API.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.awt.Font;
import java.util.Objects;

/** Colours and font style of a range of text. */
public class TextAttributes {
  /** Laid over a range, it clears the attributes that other highlighting gave it. */
  public static final TextAttributes ERASE_MARKER = new TextAttributes();
  private Color foregroundColor;
  private Color backgroundColor;
  private Color effectColor;
  private EffectType effectType;
  private int fontType = Font.PLAIN;

  public TextAttributes() {}

  public TextAttributes(Color foregroundColor, Color backgroundColor, Color effectColor, EffectType effectType, int fontType) {
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.effectColor = effectColor;
    this.effectType = effectType;
    this.fontType = fontType;
  }

  public Color getForegroundColor() { return foregroundColor; }

  public void setForegroundColor(Color color) { foregroundColor = color; }

  public Color getBackgroundColor() { return backgroundColor; }

  public void setBackgroundColor(Color color) { backgroundColor = color; }

  public Color getEffectColor() { return effectColor; }

  public void setEffectColor(Color color) { effectColor = color; }

  public EffectType getEffectType() { return effectType; }

  public void setEffectType(EffectType type) { effectType = type; }

  public int getFontType() { return fontType; }

  /**
   * Any int is kept here, while the platform logs an error for a type outside 0 to 3 and stores
   * PLAIN instead.
   */
  public void setFontType(int type) { fontType = type; }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextAttributes a && Objects.equals(foregroundColor, a.foregroundColor) && Objects.equals(backgroundColor, a.backgroundColor)
           && Objects.equals(effectColor, a.effectColor) && effectType == a.effectType && fontType == a.fontType;
  }

  @Override
  public int hashCode() { return Objects.hash(foregroundColor, backgroundColor, effectColor, effectType, fontType); }

  @Override
  public String toString() { return "TextAttributes[fg=" + foregroundColor + ", bg=" + backgroundColor + ", font=" + fontType + "]"; }
}
