// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiModifier {
  String PUBLIC = "public";
  String PRIVATE = "private";
  String STATIC = "static";
  String FINAL = "final";
}
