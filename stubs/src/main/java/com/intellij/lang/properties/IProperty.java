// Stand-in for the IDE host API.
package com.intellij.lang.properties;

public interface IProperty {
  String getKey();

  String getValue();
}
