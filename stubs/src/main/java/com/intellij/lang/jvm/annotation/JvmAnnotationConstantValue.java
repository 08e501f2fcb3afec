// Stand-in for the IDE host API.
package com.intellij.lang.jvm.annotation;

public interface JvmAnnotationConstantValue extends JvmAnnotationAttributeValue {
  Object getConstantValue();
}
