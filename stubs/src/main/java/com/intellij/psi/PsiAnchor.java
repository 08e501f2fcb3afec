// Stand-in for the IDE host API.
package com.intellij.psi;

import java.util.Objects;

/** Points at an element; gives it back while it is valid. */
public final class PsiAnchor {
  private final PsiElement element;

  private PsiAnchor(PsiElement element) { this.element = element; }

  public static PsiAnchor create(PsiElement element) { return new PsiAnchor(element); }

  public PsiElement retrieve() { return element.isValid() ? element : null; }

  @Override
  public boolean equals(Object o) { return o instanceof PsiAnchor && Objects.equals(((PsiAnchor) o).element, element); }

  @Override
  public int hashCode() { return Objects.hashCode(element); }
}
