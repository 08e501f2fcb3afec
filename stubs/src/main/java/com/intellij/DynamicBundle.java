// Stand-in for the IDE host API.
package com.intellij;

public class DynamicBundle extends AbstractBundle {
  public DynamicBundle(String path) { super(path); }
}
