// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.util.Function;

import javax.swing.Icon;
import java.util.function.Supplier;

/** A line marker whose gutter renderer is given (or made from the icon and tooltip). */
public class RelatedItemLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {
  private final Supplier<? extends GutterIconRenderer> renderer;

  public RelatedItemLineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                                   GutterIconNavigationHandler<T> navHandler, GutterIconRenderer.Alignment alignment,
                                   Supplier<? extends GutterIconRenderer> renderer) {
    super(element, range, icon, tooltipProvider, navHandler, alignment, () -> tooltipProvider == null ? null : tooltipProvider.fun(element));
    this.renderer = renderer;
  }

  @Override
  public GutterIconRenderer createGutterRenderer() { return renderer == null ? super.createGutterRenderer() : renderer.get(); }
}
