// Stand-in for the IDE host API.
package com.intellij.psi.css.impl;

import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.psi.tree.IElementType;

import java.util.Map;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

/** CSS tokens, and the colours the CSS highlighter gives them. */
public interface CssElementTypes {
  /**
   * Only seven CSS token types are declared here; IntelliJ's CssElementTypes defines many more.
   */
  IElementType CSS_IDENT = new IElementType("CSS_IDENT", CSSLanguage.INSTANCE);
  IElementType CSS_ATTRIBUTE_NAME = new IElementType("CSS_ATTRIBUTE_NAME", CSSLanguage.INSTANCE);
  IElementType CSS_TAG_NAME = new IElementType("CSS_TAG_NAME", CSSLanguage.INSTANCE);
  IElementType CSS_PROPERTY_NAME = new IElementType("CSS_PROPERTY_NAME", CSSLanguage.INSTANCE);
  IElementType CSS_PROPERTY_VALUE = new IElementType("CSS_PROPERTY_VALUE", CSSLanguage.INSTANCE);
  IElementType CSS_CLASS_NAME = new IElementType("CSS_CLASS_NAME", CSSLanguage.INSTANCE);
  IElementType CSS_PSEUDO = new IElementType("CSS_PSEUDO", CSSLanguage.INSTANCE);

  SyntaxHighlighter HIGHLIGHTER = new SyntaxHighlighter() {
    private final Map<IElementType, TextAttributesKey> keys = Map.of(
      CSS_IDENT, createTextAttributesKey("CSS.IDENT", DefaultLanguageHighlighterColors.IDENTIFIER),
      CSS_ATTRIBUTE_NAME, createTextAttributesKey("CSS.ATTRIBUTE_NAME", DefaultLanguageHighlighterColors.MARKUP_ATTRIBUTE),
      CSS_TAG_NAME, createTextAttributesKey("CSS.TAG_NAME", DefaultLanguageHighlighterColors.MARKUP_TAG),
      CSS_PROPERTY_NAME, createTextAttributesKey("CSS.PROPERTY_NAME", DefaultLanguageHighlighterColors.INSTANCE_FIELD),
      CSS_PROPERTY_VALUE, createTextAttributesKey("CSS.PROPERTY_VALUE", DefaultLanguageHighlighterColors.STRING),
      CSS_CLASS_NAME, createTextAttributesKey("CSS.CLASS_NAME", DefaultLanguageHighlighterColors.CLASS_NAME),
      CSS_PSEUDO, createTextAttributesKey("CSS.PSEUDO", DefaultLanguageHighlighterColors.METADATA));

    @Override
    public TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
      TextAttributesKey key = keys.get(tokenType);
      return key == null ? new TextAttributesKey[0] : new TextAttributesKey[]{key};
    }
  };
}
