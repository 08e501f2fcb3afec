// Stand-in for the IDE host API.
package com.jetbrains.python.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.LiteralTextEscaper;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.jetbrains.python.psi.impl.PyElementImpl;

/** A string literal such as {@code r'//div'}: prefix letters, quotes, value. */
public class PyStringLiteralExpression extends PyElementImpl implements PsiLanguageInjectionHost {
  public PyStringLiteralExpression(String text) { super(text); }

  public TextRange getStringValueTextRange() {
    String text = getText();
    int start = 0;
    while (start < text.length() && "rRbBuUfF".indexOf(text.charAt(start)) >= 0) start++;
    for (String quote : new String[]{"'''", "\"\"\"", "'", "\""}) {
      if (text.startsWith(quote, start) && text.length() >= start + 2 * quote.length() && text.endsWith(quote)) {
        return new TextRange(start + quote.length(), text.length() - quote.length());
      }
    }
    return TextRange.allOf(text);
  }

  /**
   * Raw text between the quotes; PyCharm's version decodes escapes such as \n.
   */
  public String getStringValue() { return getStringValueTextRange().substring(getText()); }

  @Override
  public boolean isValidHost() { return true; }

  @Override
  public PsiLanguageInjectionHost updateText(String text) {
    setText(text);
    return this;
  }

  /**
   * A plain escaper here, not PyCharm's escape-aware one.
   */
  @Override
  public LiteralTextEscaper<? extends PsiLanguageInjectionHost> createLiteralTextEscaper() { return LiteralTextEscaper.createSimple(this); }
}
