// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.lang.jvm.annotation.JvmAnnotationAttribute;
import java.util.List;

public interface PsiAnnotation extends PsiAnnotationMemberValue {
  PsiAnnotation[] EMPTY_ARRAY = new PsiAnnotation[0];

  String getQualifiedName();

  default boolean hasQualifiedName(String qualifiedName) { return qualifiedName.equals(getQualifiedName()); }

  PsiAnnotationParameterList getParameterList();

  /** The value of an attribute as written; "value" also names the unnamed one. */
  PsiAnnotationMemberValue findAttributeValue(String attributeName);

  List<JvmAnnotationAttribute> getAttributes();
}
