// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiModifier {
  String STATIC = "static";
  String FINAL = "final";
}
