// Stand-in for the IDE host API.
package com.intellij.json.psi;

import com.intellij.psi.PsiNamedElement;

public interface JsonProperty extends PsiNamedElement {
  JsonStringLiteral getNameElement();

  JsonValue getValue();
}
