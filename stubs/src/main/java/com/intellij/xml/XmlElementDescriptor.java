// Stand-in for the IDE host API.
package com.intellij.xml;

public interface XmlElementDescriptor {
  String getName();
}
