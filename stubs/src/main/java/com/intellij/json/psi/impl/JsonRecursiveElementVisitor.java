// Stand-in for the IDE host API.
package com.intellij.json.psi.impl;

import com.intellij.json.psi.JsonElementVisitor;
import com.intellij.psi.PsiElement;

public class JsonRecursiveElementVisitor extends JsonElementVisitor {
  @Override
  public void visitElement(PsiElement element) { element.acceptChildren(this); }
}
