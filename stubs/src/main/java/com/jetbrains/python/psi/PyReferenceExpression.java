// Stand-in for the IDE host API.
package com.jetbrains.python.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.resolve.PyResolveContext;

/** A (qualified) name such as {@code browser.s}; it resolves to the target given when built, as imports would. */
public class PyReferenceExpression extends PyElementImpl {
  private final PsiElement target;

  public PyReferenceExpression(String text, PsiElement target) {
    super(text);
    this.target = target;
  }

  public PsiReference getReference(PyResolveContext context) {
    return PsiReferenceBase.createSelfReference(this, TextRange.allOf(getText()), target);
  }
}
