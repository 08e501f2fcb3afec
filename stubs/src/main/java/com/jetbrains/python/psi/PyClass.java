// Stand-in for the IDE host API.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyClass extends PyElementImpl implements PsiNamedElement {
  private String name;

  public PyClass(String name) { this.name = name; }

  @Override
  public String getName() { return name; }

  /** The token child that spells the name. */
  public PsiElement getNameIdentifier() {
    for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof LeafPsiElement && child.getText().equals(name)) return child;
    }
    return null;
  }

  /** The module (file name less its extension), enclosing classes and the name, dotted; null inside a function. */
  public String getQualifiedName() {
    StringBuilder result = new StringBuilder(name);
    for (PsiElement e = getParent(); e != null && !(e instanceof PsiFile); e = e.getParent()) {
      if (e instanceof PyFunction) return null;
      if (e instanceof PyClass) result.insert(0, ((PyClass) e).getName() + ".");
    }
    PsiFile file = getContainingFile();
    return file == null ? result.toString() : file.getName().replaceFirst("\\.[^.]*$", "") + "." + result;
  }
}
