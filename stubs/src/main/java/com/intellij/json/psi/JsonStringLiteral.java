// Stand-in for the IDE host API.
package com.intellij.json.psi;

import com.intellij.psi.PsiLanguageInjectionHost;

public interface JsonStringLiteral extends JsonLiteral, PsiLanguageInjectionHost {
  /** The unquoted, unescaped value. */
  String getValue();
}
