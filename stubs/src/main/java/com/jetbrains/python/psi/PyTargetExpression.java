// Stand-in for the IDE host API.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNamedElement;
import com.jetbrains.python.psi.impl.PyElementImpl;

/** The name an assignment defines. */
public class PyTargetExpression extends PyElementImpl implements PsiNamedElement {
  public PyTargetExpression(String name) { super(name); }

  @Override
  public String getName() { return getText(); }
}
