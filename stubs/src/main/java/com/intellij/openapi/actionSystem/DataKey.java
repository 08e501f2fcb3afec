// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

public class DataKey<T> {
  private final String name;

  private DataKey(String name) { this.name = name; }

  /**
   * Unlike the platform, which shares one key per name, each call makes a new key.
   */
  public static <T> DataKey<T> create(String name) { return new DataKey<>(name); }

  public String getName() { return name; }

  public T getData(DataContext context) { return context.getData(this); }

  public boolean is(String dataId) { return name.equals(dataId); }
}
