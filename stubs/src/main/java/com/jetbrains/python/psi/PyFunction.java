// Stand-in for the IDE host API.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNamedElement;
import com.jetbrains.python.psi.impl.PyElementImpl;

/**
 * In the Python plug-in, PyFunction is an interface.
 */
public class PyFunction extends PyElementImpl implements PsiNamedElement {
  private String name;

  public PyFunction(String name) { this.name = name; }

  @Override
  public String getName() { return name; }
}
