// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

import java.util.HashMap;
import java.util.Map;

public interface DataContext {
  DataContext EMPTY_CONTEXT = new MapDataContext();

  <T> T getData(DataKey<T> key);

  /** A context over a map of key name to value. */
  class MapDataContext implements DataContext {
    private final Map<String, Object> values = new HashMap<>();

    public <T> MapDataContext put(DataKey<T> key, T value) {
      values.put(key.getName(), value);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getData(DataKey<T> key) { return (T) values.get(key.getName()); }
  }
}
