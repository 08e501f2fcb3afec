// Stand-in for the IDE host API.
package com.intellij.refactoring.suggested

import com.intellij.psi.PsiElement
import org.jetbrains.uast.UElement

val PsiElement.startOffset: Int
  get() = textRange.startOffset

val PsiElement.endOffset: Int
  get() = textRange.endOffset

/** The offsets of a UAST declaration's source (UAST declarations are PSI elements on the host). */
val UElement.startOffset: Int
  get() = sourcePsi!!.startOffset

val UElement.endOffset: Int
  get() = sourcePsi!!.endOffset
