// Stand-in for the IDE host API.
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.psi.PsiElement;

public interface Property extends PsiElement, IProperty {}
