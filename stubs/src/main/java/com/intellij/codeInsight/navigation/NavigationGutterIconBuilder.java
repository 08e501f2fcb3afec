// Stand-in for the IDE host API.
package com.intellij.codeInsight.navigation;

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.ide.util.PsiElementListCellRenderer;
import com.intellij.navigation.GotoRelatedItem;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.util.NotNullFunction;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Builds a gutter icon whose targets come from converting the given objects to elements. */
public class NavigationGutterIconBuilder<T> {
  protected final Icon myIcon;
  protected final NotNullFunction<? super T, ? extends Collection<? extends PsiElement>> myConverter;
  protected final NotNullFunction<? super T, ? extends Collection<? extends GotoRelatedItem>> myGotoRelatedItemProvider;
  protected GutterIconRenderer.Alignment myAlignment = GutterIconRenderer.Alignment.CENTER;
  protected String myTooltipText;
  protected String myPopupTitle;
  protected String myEmptyText;
  protected NotNullLazyValue<? extends Collection<? extends T>> myTargets = NotNullLazyValue.lazy(List::of);
  private boolean myLazy;

  protected NavigationGutterIconBuilder(Icon icon, NotNullFunction<? super T, ? extends Collection<? extends PsiElement>> converter,
                                        NotNullFunction<? super T, ? extends Collection<? extends GotoRelatedItem>> gotoRelatedItemProvider) {
    myIcon = icon;
    myConverter = converter;
    myGotoRelatedItemProvider = gotoRelatedItemProvider;
  }

  public static <T> NavigationGutterIconBuilder<T> create(Icon icon, NotNullFunction<? super T, ? extends Collection<? extends PsiElement>> converter,
                                                          NotNullFunction<? super T, ? extends Collection<? extends GotoRelatedItem>> gotoRelatedItemProvider) {
    return new NavigationGutterIconBuilder<>(icon, converter, gotoRelatedItemProvider);
  }

  public NavigationGutterIconBuilder<T> setAlignment(GutterIconRenderer.Alignment alignment) { myAlignment = alignment; return this; }

  public NavigationGutterIconBuilder<T> setTooltipText(String tooltipText) { myTooltipText = tooltipText; return this; }

  public NavigationGutterIconBuilder<T> setPopupTitle(String popupTitle) { myPopupTitle = popupTitle; return this; }

  public NavigationGutterIconBuilder<T> setEmptyPopupText(String emptyText) { myEmptyText = emptyText; return this; }

  public NavigationGutterIconBuilder<T> setTargets(Collection<? extends T> targets) { myTargets = NotNullLazyValue.lazy(() -> targets); return this; }

  /** Targets computed when the icon is used. */
  public NavigationGutterIconBuilder<T> setTargets(NotNullLazyValue<? extends Collection<? extends T>> targets) {
    myTargets = targets;
    myLazy = true;
    return this;
  }

  /** A line marker on the element, with this builder's renderer. */
  public <E extends PsiElement> RelatedItemLineMarkerInfo<E> createLineMarkerInfo(E element) {
    NavigationGutterIconRenderer renderer = createGutterIconRenderer();
    // This stub passes no navigation handler and no goto-related items, and never calls
    // myGotoRelatedItemProvider; IntelliJ uses the renderer as the handler when it navigates and
    // builds the related items from that provider.
    return new RelatedItemLineMarkerInfo<>(element, element.getTextRange(), myIcon, e -> myTooltipText, null, myAlignment) {
      @Override
      public GutterIconRenderer createGutterRenderer() { return renderer; }
    };
  }

  /** The renderer for the current targets. */
  public NavigationGutterIconRenderer createGutterIconRenderer() {
    NotNullLazyValue<List<SmartPsiElementPointer<?>>> pointers = NotNullLazyValue.lazy(() -> {
      List<SmartPsiElementPointer<?>> result = new ArrayList<>();
      // These stub pointers return the element only while it is valid, then null; IntelliJ's smart
      // pointers follow the element across reparses.
      for (T target : myTargets.getValue()) for (PsiElement element : myConverter.fun(target)) result.add(() -> element.isValid() ? element : null);
      return result;
    });
    Computable<PsiElementListCellRenderer<PsiElement>> renderer = () -> new PsiElementListCellRenderer<>() {
      @Override
      public String getElementText(PsiElement element) { return element instanceof PsiNamedElement ? ((PsiNamedElement) element).getName() : element.getText(); }
    };
    // In this stub a null tooltip stays null; IntelliJ builds one from the target names when the
    // targets are not lazy.
    return createGutterIconRenderer(pointers, renderer, !myLazy && myTargets.getValue().isEmpty());
  }

  protected NavigationGutterIconRenderer createGutterIconRenderer(NotNullLazyValue<? extends List<? extends SmartPsiElementPointer<?>>> pointers,
                                                                  Computable<? extends PsiElementListCellRenderer<?>> renderer, boolean empty) {
    return new NavigationGutterIconRenderer(myPopupTitle, myEmptyText, renderer, pointers) {
      @Override
      public Icon getIcon() { return myIcon; }

      @Override
      public String getTooltipText() { return myTooltipText; }

      @Override
      public Alignment getAlignment() { return myAlignment; }

      @Override
      public boolean isNavigateAction() { return !empty; }
    };
  }
}
