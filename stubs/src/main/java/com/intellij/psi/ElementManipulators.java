// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

/** The value range of a host: its text without enclosing quotes. */
public final class ElementManipulators {
  public static TextRange getValueTextRange(PsiElement element) {
    String text = element.getText();
    for (String quote : new String[]{"\"\"\"", "\"", "'"}) {
      if (text.length() >= 2 * quote.length() && text.startsWith(quote) && text.endsWith(quote)) {
        return new TextRange(quote.length(), text.length() - quote.length());
      }
    }
    return TextRange.allOf(text);
  }
}
