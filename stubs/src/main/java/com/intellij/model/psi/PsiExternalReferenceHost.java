// Stand-in for the IDE host API.
package com.intellij.model.psi;

import com.intellij.psi.PsiElement;

/** An element that other plug-ins may put symbol references in. */
public interface PsiExternalReferenceHost extends PsiElement {}
