// Stand-in for the IDE host API.
package com.intellij.lang.jvm.annotation;

public interface JvmAnnotationAttribute {
  String getAttributeName();

  JvmAnnotationAttributeValue getAttributeValue();
}
