// Stand-in for the IDE host API.
package com.intellij.xml;

public interface XmlAttributeDescriptor {
  String getName();
}
