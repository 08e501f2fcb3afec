// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

/** A reference over a range of its element's text (by default the whole text, less quotes). */
public abstract class PsiReferenceBase<T extends PsiElement> implements PsiReference {
  protected final T myElement;
  private TextRange myRangeInElement;
  protected boolean mySoft;

  public PsiReferenceBase(T element, TextRange rangeInElement, boolean soft) {
    myElement = element;
    myRangeInElement = rangeInElement;
    mySoft = soft;
  }

  public PsiReferenceBase(T element, TextRange rangeInElement) { this(element, rangeInElement, false); }

  public PsiReferenceBase(T element, boolean soft) { this(element, null, soft); }

  @Override
  public T getElement() { return myElement; }

  @Override
  public TextRange getRangeInElement() {
    if (myRangeInElement == null) myRangeInElement = ElementManipulators.getValueTextRange(myElement);
    return myRangeInElement;
  }

  public String getValue() { return getRangeInElement().substring(myElement.getText()); }

  @Override
  public String getCanonicalText() { return getValue(); }

  @Override
  public String toString() { return getClass().getSimpleName() + "(" + myElement + ", " + getRangeInElement() + ")"; }

  /** A reference that resolves to a fixed element. */
  public static <T extends PsiElement> PsiReferenceBase<T> createSelfReference(T element, TextRange range, PsiElement resolveTo) {
    return new PsiReferenceBase<>(element, range) {
      @Override
      public PsiElement resolve() { return resolveTo; }
    };
  }
}
