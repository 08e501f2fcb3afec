// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

/** Maps between a host's text and the value it holds; the plain one keeps them equal. */
public class LiteralTextEscaper<T extends PsiLanguageInjectionHost> {
  protected final T myHost;

  public LiteralTextEscaper(T host) { myHost = host; }

  public static <T extends PsiLanguageInjectionHost> LiteralTextEscaper<T> createSimple(T host) { return new LiteralTextEscaper<>(host); }

  public boolean decode(TextRange rangeInsideHost, StringBuilder outChars) {
    outChars.append(rangeInsideHost.substring(myHost.getText()));
    return true;
  }
}
