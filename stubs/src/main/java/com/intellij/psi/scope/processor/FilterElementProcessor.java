// Stand-in for the IDE host API.
package com.intellij.psi.scope.processor;

import com.intellij.psi.PsiElement;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.search.PsiElementProcessor;

import java.util.List;

/** Collects the elements that the filter accepts. */
public class FilterElementProcessor implements PsiElementProcessor<PsiElement> {
  private final ElementFilter filter;
  @SuppressWarnings("rawtypes")
  private final List result;

  @SuppressWarnings("rawtypes")
  public FilterElementProcessor(ElementFilter filter, List result) {
    this.filter = filter;
    this.result = result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean execute(PsiElement element) {
    if (filter.isAcceptable(element, element.getParent())) result.add(element);
    return true;
  }
}
