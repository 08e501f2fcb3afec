// Stand-in for the IDE host API.
package com.intellij.psi.meta;

public interface PsiMetaOwner {
  PsiMetaData getMetaData();
}
