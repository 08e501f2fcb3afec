// Stand-in for the IDE host API.
package com.intellij.psi.injection;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.ProcessingContext;

import javax.swing.Icon;

/** Puts references (not a language) into a host the user chose to inject into; registered under {@code com.intellij.referenceInjector}. */
public abstract class ReferenceInjector {
  public abstract String getId();

  public abstract String getDisplayName();

  public String getAdditionalDescription() { return null; }

  public Icon getIcon() { return null; }

  /** The references on the host; {@code range} is the injected part of its text. */
  public abstract PsiReference[] getReferences(PsiElement element, ProcessingContext context, TextRange range);
}
