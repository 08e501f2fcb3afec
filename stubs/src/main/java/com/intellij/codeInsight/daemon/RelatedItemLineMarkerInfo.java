// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.util.Function;

import javax.swing.Icon;

/** A line marker with related items (its gutter renderer leads to them). */
public class RelatedItemLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {
  public RelatedItemLineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                                   GutterIconNavigationHandler<T> navHandler, GutterIconRenderer.Alignment alignment) {
    super(element, range, icon, tooltipProvider, navHandler, alignment, () -> tooltipProvider == null ? null : tooltipProvider.fun(element));
  }
}
