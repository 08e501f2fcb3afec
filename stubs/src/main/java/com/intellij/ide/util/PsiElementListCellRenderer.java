// Stand-in for the IDE host API.
package com.intellij.ide.util;

import com.intellij.psi.PsiElement;

/** How a popup lists elements. */
public abstract class PsiElementListCellRenderer<T extends PsiElement> {
  public abstract String getElementText(T element);
}
