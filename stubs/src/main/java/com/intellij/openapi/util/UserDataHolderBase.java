// Stand-in for the IDE host API.
package com.intellij.openapi.util;

import java.util.concurrent.ConcurrentHashMap;

public class UserDataHolderBase implements UserDataHolderEx {
  private final ConcurrentHashMap<Key<?>, Object> data = new ConcurrentHashMap<>();
  private final ConcurrentHashMap<Key<?>, Object> copyable = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getUserData(Key<T> key) { return (T) data.get(key); }

  @Override
  public <T> void putUserData(Key<T> key, T value) {
    if (value == null) data.remove(key); else data.put(key, value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T putUserDataIfAbsent(Key<T> key, T value) { return (T) data.computeIfAbsent(key, k -> value); }

  /** User data that goes along when the holder is copied. */
  @SuppressWarnings("unchecked")
  public <T> T getCopyableUserData(Key<T> key) { return (T) copyable.get(key); }

  public <T> void putCopyableUserData(Key<T> key, T value) {
    if (value == null) copyable.remove(key); else copyable.put(key, value);
  }
}
