// Stand-in for the IDE host API.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.*;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a hand-built PSI tree: a leaf holds its own text, any other node the text of its children in order;
 * offsets follow from the order of the children.
 */
public abstract class PsiElementBase extends UserDataHolderBase implements PsiElement {
  private PsiElement parent;
  private final List<PsiElement> children = new ArrayList<>();
  private String text;

  protected PsiElementBase() {}

  protected PsiElementBase(String text) { this.text = text; }

  /** Appends children and returns this element, for building trees. */
  public PsiElementBase withChildren(PsiElement... elements) {
    for (PsiElement element : elements) add(element);
    return this;
  }

  protected void setText(String text) { this.text = text; }

  @Override
  public PsiElement getParent() { return parent; }

  public void setParent(PsiElement parent) { this.parent = parent; }

  @Override
  public PsiElement[] getChildren() { return children.toArray(PsiElement.EMPTY_ARRAY); }

  @Override
  public PsiElement getFirstChild() { return children.isEmpty() ? null : children.get(0); }

  @Override
  public PsiElement getLastChild() { return children.isEmpty() ? null : children.get(children.size() - 1); }

  private List<PsiElement> siblings() { return parent instanceof PsiElementBase ? ((PsiElementBase) parent).children : List.of(this); }

  @Override
  public PsiElement getNextSibling() {
    List<PsiElement> siblings = siblings();
    int i = siblings.indexOf(this);
    return i >= 0 && i + 1 < siblings.size() ? siblings.get(i + 1) : null;
  }

  @Override
  public PsiElement getPrevSibling() {
    List<PsiElement> siblings = siblings();
    int i = siblings.indexOf(this);
    return i > 0 ? siblings.get(i - 1) : null;
  }

  @Override
  public PsiFile getContainingFile() {
    for (PsiElement e = this; e != null; e = e.getParent()) if (e instanceof PsiFile) return (PsiFile) e;
    return null;
  }

  @Override
  public Project getProject() {
    PsiFile file = getContainingFile();
    if (file == null || file == this) throw new IllegalStateException("No project for " + this);
    return file.getProject();
  }

  @Override
  public Language getLanguage() { return parent != null ? parent.getLanguage() : Language.ANY; }

  @Override
  public PsiManager getManager() { return PsiManager.getInstance(getProject()); }

  @Override
  public String getText() {
    if (text != null) return text;
    StringBuilder builder = new StringBuilder();
    for (PsiElement child : children) builder.append(child.getText());
    return builder.toString();
  }

  @Override
  public int getStartOffsetInParent() {
    int offset = 0;
    for (PsiElement sibling : siblings()) {
      if (sibling == this) return offset;
      offset += sibling.getTextLength();
    }
    return 0;
  }

  @Override
  public TextRange getTextRange() {
    int start = parent == null ? 0 : parent.getTextRange().getStartOffset() + getStartOffsetInParent();
    return TextRange.from(start, getTextLength());
  }

  @Override
  public int getTextLength() { return getText().length(); }

  @Override
  public boolean textContains(char c) { return getText().indexOf(c) >= 0; }

  @Override
  public PsiElement getNavigationElement() { return this; }

  @Override
  public boolean isValid() {
    PsiFile file = getContainingFile();
    return file == this || file != null && file.isValid();
  }

  /**
   * Always empty here, so registered reference contributors never run for these elements;
   * IntelliJ's PsiElementBase collects references from the registered providers.
   */
  @Override
  public PsiReference[] getReferences() { return PsiReference.EMPTY_ARRAY; }

  @Override
  public void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }

  @Override
  public void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }

  /**
   * Adding, replacing and deleting edit the hand-built child list here, where IntelliJ's
   * PsiElementBase throws IncorrectOperationException for them.
   */
  @Override
  public PsiElement add(PsiElement element) { return addBefore(element, null); }

  @Override
  public PsiElement addBefore(PsiElement element, PsiElement anchor) {
    int index = anchor == null ? children.size() : children.indexOf(anchor);
    children.add(index < 0 ? children.size() : index, element);
    if (element instanceof PsiElementBase) ((PsiElementBase) element).parent = this;
    text = null;
    return element;
  }

  @Override
  public PsiElement replace(PsiElement newElement) {
    if (!(parent instanceof PsiElementBase)) throw new UnsupportedOperationException("replace of a root");
    List<PsiElement> siblings = ((PsiElementBase) parent).children;
    siblings.set(siblings.indexOf(this), newElement);
    if (newElement instanceof PsiElementBase) ((PsiElementBase) newElement).parent = parent;
    return newElement;
  }

  @Override
  public void delete() {
    if (parent instanceof PsiElementBase) ((PsiElementBase) parent).children.remove(this);
    parent = null;
  }

  @Override
  public GlobalSearchScope getResolveScope() { return GlobalSearchScope.allScope(getProject()); }

  @Override
  public boolean isEquivalentTo(PsiElement another) { return this == another; }

  @Override
  public String toString() { return getClass().getSimpleName() + ":" + getText(); }
}
