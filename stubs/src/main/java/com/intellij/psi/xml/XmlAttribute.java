// Stand-in for the IDE host API.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlAttribute extends PsiElement {
  String getName();

  String getLocalName();

  String getValue();
}
