// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

import java.util.Collection;
import java.util.List;

/** Line markers with related items, collected element by element. */
public abstract class RelatedItemLineMarkerProvider extends LineMarkerProviderDescriptor {
  @Override
  public String getName() { return null; }

  @Override
  public LineMarkerInfo<?> getLineMarkerInfo(PsiElement element) { return null; }

  /**
   * This stub never routes collectSlowLineMarkers here, so that default stays empty; IntelliJ
   * routes it to this method.
   */
  public void collectNavigationMarkers(List<? extends PsiElement> elements, Collection<? super RelatedItemLineMarkerInfo<?>> result, boolean forNavigation) {
    for (PsiElement element : elements) collectNavigationMarkers(element, result);
  }

  protected void collectNavigationMarkers(PsiElement element, Collection<? super RelatedItemLineMarkerInfo<?>> result) {}
}
