/*
 * Wraps a PSI method in a PsiAnchor so it can be fetched again later, possibly as null, and
 * compares instances by their anchors.
 */
package com.intellij.selenium.jvm.step

import com.intellij.psi.PsiAnchor
import com.intellij.psi.PsiMethod

class StepUsagePlace(place: PsiMethod) {
  private val anchor = PsiAnchor.create(place)

  val place: PsiMethod?
    get() {
      return anchor.retrieve() as PsiMethod?
    }

  override fun equals(other: Any?): Boolean = other is StepUsagePlace && other.anchor == anchor

  override fun hashCode(): Int = anchor.hashCode()
}
