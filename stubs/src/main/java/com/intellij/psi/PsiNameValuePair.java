// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.lang.jvm.annotation.JvmAnnotationAttribute;

public interface PsiNameValuePair extends PsiElement, JvmAnnotationAttribute {
  /** Null for the implicit "value". */
  String getName();

  PsiAnnotationMemberValue getValue();
}
