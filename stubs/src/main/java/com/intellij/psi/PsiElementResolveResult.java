// Stand-in for the IDE host API.
package com.intellij.psi;

public class PsiElementResolveResult implements ResolveResult {
  private final PsiElement element;

  public PsiElementResolveResult(PsiElement element) { this.element = element; }

  public static ResolveResult[] createResults(java.util.Collection<? extends PsiElement> elements) {
    return elements.stream().map(PsiElementResolveResult::new).toArray(ResolveResult[]::new);
  }

  @Override
  public PsiElement getElement() { return element; }

  @Override
  public boolean isValidResult() { return true; }
}
