// Stand-in for the IDE host API.
package com.intellij.psi;

public interface PsiPackage {
  String getQualifiedName();
}
