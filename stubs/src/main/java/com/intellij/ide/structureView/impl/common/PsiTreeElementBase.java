// Stand-in for the IDE host API.
package com.intellij.ide.structureView.impl.common;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.psi.PsiElement;

import java.util.Collection;

public abstract class PsiTreeElementBase<T extends PsiElement> implements StructureViewTreeElement {
  private final T element;

  protected PsiTreeElementBase(T element) { this.element = element; }

  public T getElement() { return element; }

  @Override
  public Object getValue() { return element; }

  public abstract Collection<StructureViewTreeElement> getChildrenBase();

  @Override
  public StructureViewTreeElement[] getChildren() { return getChildrenBase().toArray(new StructureViewTreeElement[0]); }

  public String getLocationString() { return null; }

  public boolean isSearchInLocationString() { return false; }

  @Override
  public String toString() { return String.valueOf(element); }
}
