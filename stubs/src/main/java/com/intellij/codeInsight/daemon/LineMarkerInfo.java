// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.editor.markup.MarkupEditorFilter;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.util.Function;

import javax.swing.Icon;
import java.util.function.Supplier;

/** A gutter mark on an element's range: icon, tooltip, navigation handler and accessible name. */
public class LineMarkerInfo<T extends PsiElement> {
  private final T element;
  private final TextRange range;
  private final Icon icon;
  private final Function<? super T, String> tooltipProvider;
  private final GutterIconNavigationHandler<T> navigationHandler;
  private final GutterIconRenderer.Alignment alignment;
  private final Supplier<String> accessibleNameProvider;

  public LineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                        GutterIconNavigationHandler<T> navHandler, GutterIconRenderer.Alignment alignment, Supplier<String> accessibleNameProvider) {
    this.element = element;
    this.range = range;
    this.icon = icon;
    this.tooltipProvider = tooltipProvider;
    this.navigationHandler = navHandler;
    this.alignment = alignment;
    this.accessibleNameProvider = accessibleNameProvider;
  }

  public T getElement() { return element; }

  public TextRange getRange() { return range; }

  public String getLineMarkerTooltip() { return tooltipProvider == null ? null : tooltipProvider.fun(element); }

  public MarkupEditorFilter getEditorFilter() { return MarkupEditorFilter.EMPTY; }

  /**
   * This stub always builds a renderer, even for a null icon, where IntelliJ returns null.
   */
  public GutterIconRenderer createGutterRenderer() { return new LineMarkerGutterIconRenderer<>(this); }

  /**
   * This stub passes on only the icon; IntelliJ's renderer also takes the tooltip, alignment and
   * click action from the info.
   */
  public static class LineMarkerGutterIconRenderer<T extends PsiElement> extends GutterIconRenderer {
    private final LineMarkerInfo<T> info;

    public LineMarkerGutterIconRenderer(LineMarkerInfo<T> info) { this.info = info; }

    public LineMarkerInfo<T> getLineMarkerInfo() { return info; }

    @Override
    public Icon getIcon() { return info.icon; }

    @Override
    public boolean equals(Object obj) { return obj instanceof LineMarkerGutterIconRenderer && ((LineMarkerGutterIconRenderer<?>) obj).info == info; }

    @Override
    public int hashCode() { return System.identityHashCode(info); }
  }
}
