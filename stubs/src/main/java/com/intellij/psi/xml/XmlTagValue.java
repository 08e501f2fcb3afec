// Stand-in for the IDE host API.
package com.intellij.psi.xml;

public interface XmlTagValue {
  String getText();

  String getTrimmedText();
}
