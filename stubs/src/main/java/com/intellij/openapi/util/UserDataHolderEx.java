// Stand-in for the IDE host API.
package com.intellij.openapi.util;

public interface UserDataHolderEx extends UserDataHolder {
  <T> T putUserDataIfAbsent(Key<T> key, T value);
}
