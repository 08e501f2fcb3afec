// Stand-in for the IDE host API.
package com.intellij.psi;

public abstract class PsiType {
  public abstract String getCanonicalText();

  public String getPresentableText() { return getCanonicalText(); }

  @Override
  public String toString() { return "PsiType:" + getCanonicalText(); }
}
