// Stand-in for the IDE host API.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlTag extends PsiElement {
  String getName();

  String getLocalName();

  XmlAttribute[] getAttributes();

  String getAttributeValue(String name);

  XmlTag[] getSubTags();

  XmlTag getParentTag();

  XmlTagValue getValue();
}
