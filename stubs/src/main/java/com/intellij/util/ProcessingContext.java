// Stand-in for the IDE host API.
package com.intellij.util;

import java.util.HashMap;
import java.util.Map;

/** Values shared by the steps that compute one set of references. */
public class ProcessingContext {
  private final Map<Object, Object> map = new HashMap<>();

  public void put(Object key, Object value) { map.put(key, value); }
}
