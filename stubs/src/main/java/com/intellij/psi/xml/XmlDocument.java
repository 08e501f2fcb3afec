// Stand-in for the IDE host API.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.search.PsiElementProcessor;

public interface XmlDocument extends PsiElement {
  /** Passes each child of the document to the processor. */
  boolean processElements(PsiElementProcessor<PsiElement> processor, PsiElement place);
}
