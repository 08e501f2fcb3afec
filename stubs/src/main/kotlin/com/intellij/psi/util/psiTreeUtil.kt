// Stand-in for the IDE host API.
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/** The element and its parents (from the parent when [withSelf] is false), up to the file. */
fun PsiElement.parents(withSelf: Boolean): Sequence<PsiElement> =
  generateSequence(if (withSelf) this else parent) { if (it is PsiFile) null else it.parent }

/** The element and all elements below it, depth first. */
fun PsiElement.descendants(): Sequence<PsiElement> = sequence {
  yield(this@descendants)
  for (child in children) yieldAll(child.descendants())
}

inline fun <reified T : PsiElement> PsiElement.parentOfType(withSelf: Boolean = false): T? = parents(withSelf).filterIsInstance<T>().firstOrNull()
