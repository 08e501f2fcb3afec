// Stand-in for the IDE host API.
package com.intellij.codeInsight.navigation;

import com.intellij.ide.util.PsiElementListCellRenderer;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.ui.awt.RelativePoint;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A gutter icon that leads to its targets: straight to a single one, else through a popup. */
public abstract class NavigationGutterIconRenderer extends GutterIconRenderer {
  protected final String myPopupTitle;
  protected final String myEmptyText;
  protected final Computable<? extends PsiElementListCellRenderer<?>> myCellRenderer;
  private final NotNullLazyValue<? extends List<? extends SmartPsiElementPointer<?>>> myPointers;

  protected NavigationGutterIconRenderer(String popupTitle, String emptyText, Computable<? extends PsiElementListCellRenderer<?>> cellRenderer,
                                         NotNullLazyValue<? extends List<? extends SmartPsiElementPointer<?>>> pointers) {
    myPopupTitle = popupTitle;
    myEmptyText = emptyText;
    myCellRenderer = cellRenderer;
    myPointers = pointers;
  }

  @Override
  public boolean isNavigateAction() { return true; }

  public List<PsiElement> getTargetElements() {
    List<PsiElement> result = new ArrayList<>();
    for (SmartPsiElementPointer<?> pointer : myPointers.getValue()) {
      PsiElement element = pointer.getElement();
      if (element != null) result.add(element);
    }
    return result;
  }

  /** What a click does. */
  public void navigateToItems(MouseEvent event) {
    // With no targets a click does nothing here, while IntelliJ's renderer shows the empty text in
    // a balloon at the mouse event.
    List<PsiElement> targets = getTargetElements();
    if (targets.size() == 1 && targets.get(0) instanceof Navigatable) ((Navigatable) targets.get(0)).navigate(true);
    else if (targets.size() > 1 && event != null) {
      NavigationUtil.getPsiElementPopup(targets.toArray(PsiElement.EMPTY_ARRAY), myCellRenderer.compute(), myPopupTitle,
                                        element -> { if (element instanceof Navigatable) ((Navigatable) element).navigate(true); return true; })
        .show(new RelativePoint(event));
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    NavigationGutterIconRenderer other = (NavigationGutterIconRenderer) o;
    return Objects.equals(myPopupTitle, other.myPopupTitle) && Objects.equals(myEmptyText, other.myEmptyText)
           && getTargetElements().equals(other.getTargetElements());
  }

  @Override
  public int hashCode() { return Objects.hashCode(myPopupTitle); }
}
