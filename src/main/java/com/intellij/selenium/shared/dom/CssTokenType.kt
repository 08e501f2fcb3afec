/*
 * Kinds of CSS syntax a reference can be highlighted as, each mapped to a CSS element type.
 */
package com.intellij.selenium.shared.dom

enum class CssTokenType {
  CSS_PSEUDO,
  CSS_ATTRIBUTE_NAME,
  CSS_PROPERTY_NAME,
  CSS_CLASS_NAME,
  CSS_TAG_NAME,
  CSS_PROPERTY_VALUE,
  CSS_IDENT,
}
