// Stand-in for the IDE host API.
package com.intellij.psi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The elements of a tree in pre-order, root first. */
public final class SyntaxTraverser<T> implements Iterable<T> {
  private final List<T> elements;

  private SyntaxTraverser(List<T> elements) { this.elements = elements; }

  /**
   * The whole tree is collected eagerly, so later edits go unseen; IntelliJ's traverser walks
   * lazily.
   */
  public static SyntaxTraverser<PsiElement> psiTraverser(PsiElement root) {
    List<PsiElement> elements = new ArrayList<>();
    if (root != null) collect(root, elements);
    return new SyntaxTraverser<>(elements);
  }

  private static void collect(PsiElement element, List<PsiElement> out) {
    out.add(element);
    for (PsiElement child : element.getChildren()) collect(child, out);
  }

  public <C> SyntaxTraverser<C> filter(Class<C> cls) {
    List<C> result = new ArrayList<>();
    for (T element : elements) if (cls.isInstance(element)) result.add(cls.cast(element));
    return new SyntaxTraverser<>(result);
  }

  @Override
  public Iterator<T> iterator() { return elements.iterator(); }
}
