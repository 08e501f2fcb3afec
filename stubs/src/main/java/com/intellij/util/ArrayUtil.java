// Stand-in for the IDE host API.
package com.intellij.util;

import java.util.Collection;

public final class ArrayUtil {
  public static Object[] toObjectArray(Collection<?> collection) { return collection.toArray(); }

  public static <T> boolean isEmpty(T[] array) { return array == null || array.length == 0; }

  public static <T> T getLastElement(T[] array) { return array == null || array.length == 0 ? null : array[array.length - 1]; }
}
