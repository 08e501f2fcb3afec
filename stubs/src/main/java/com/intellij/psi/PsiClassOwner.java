// Stand-in for the IDE host API.
package com.intellij.psi;

/** A file declaring classes (Java, Groovy). */
public interface PsiClassOwner extends PsiFile {
  PsiClass[] getClasses();
}
