// Stand-in for the IDE host API.
package org.jetbrains.kotlin.psi.psiUtil

import com.intellij.psi.PsiElement

val PsiElement.endOffset: Int
  get() = textRange.endOffset
