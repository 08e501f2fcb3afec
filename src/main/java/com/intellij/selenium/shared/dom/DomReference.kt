/*
 * A reference whose text the annotator colors as the CSS syntax given by cssTokenType.
 */
package com.intellij.selenium.shared.dom

import com.intellij.psi.PsiReference

interface DomReference : PsiReference {
  val cssTokenType: CssTokenType
}
