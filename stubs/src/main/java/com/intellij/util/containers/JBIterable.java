// Stand-in for the IDE host API.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * from and filter copy the items at once here, unlike the platform's JBIterable, which evaluates
 * lazily.
 */
public class JBIterable<E> implements Iterable<E> {
  private final List<E> items;

  private JBIterable(List<E> items) { this.items = items; }

  public static <E> JBIterable<E> from(Iterable<? extends E> items) {
    List<E> list = new ArrayList<>();
    items.forEach(list::add);
    return new JBIterable<>(list);
  }

  @Override
  public Iterator<E> iterator() { return items.iterator(); }

  public <T> JBIterable<T> filter(Class<T> type) {
    List<T> list = new ArrayList<>();
    for (E e : items) if (type.isInstance(e)) list.add(type.cast(e));
    return new JBIterable<>(list);
  }

  /** The only item, or null when there are none or several. */
  public E single() { return items.size() == 1 ? items.get(0) : null; }

  public JBIterable<E> collect() { return new JBIterable<>(new ArrayList<>(items)); }

  public List<E> toList() { return new ArrayList<>(items); }
}
