// Stand-in for the IDE host API.
package com.intellij.codeInsight.navigation;

import com.intellij.ide.util.PsiElementListCellRenderer;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.PsiElementProcessor;
import com.intellij.ui.awt.RelativePoint;

import java.util.List;

public final class NavigationUtil {
  /** A popup listing the elements; choosing one hands it to the processor. */
  public static final class ElementPopup<T extends PsiElement> implements JBPopup {
    public final String title;
    public final List<T> elements;
    private final PsiElementProcessor<T> processor;
    private boolean visible;

    ElementPopup(String title, List<T> elements, PsiElementProcessor<T> processor) {
      this.title = title;
      this.elements = elements;
      this.processor = processor;
    }

    /**
     * This only sets a flag: nothing appears on screen and the processor is never called, unlike a
     * real IntelliJ popup.
     */
    @Override
    public void show(RelativePoint point) { visible = true; }

    @Override
    public boolean isVisible() { return visible; }
  }

  public static <T extends PsiElement> ElementPopup<T> getPsiElementPopup(T[] elements, PsiElementListCellRenderer<?> renderer, String title,
                                                                         PsiElementProcessor<T> processor) {
    return new ElementPopup<>(title, List.of(elements), processor);
  }
}
