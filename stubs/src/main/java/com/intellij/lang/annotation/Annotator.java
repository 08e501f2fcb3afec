// Stand-in for the IDE host API.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

/** Called for each element of a file in a highlighting pass; registered under {@code com.intellij.annotator} for a language. */
public interface Annotator {
  void annotate(PsiElement element, AnnotationHolder holder);
}
