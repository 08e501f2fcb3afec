// Stand-in for the IDE host API.
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

/** Search results. */
public interface Query<T> extends Iterable<T> {
  default Collection<T> findAll() {
    Collection<T> result = new ArrayList<>();
    for (T t : this) result.add(t);
    return result;
  }
}
