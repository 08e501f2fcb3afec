/*
 * Synthetic element that shows a given name and icon but forwards navigation elsewhere. On
 * navigation it first goes to the parent's navigation element, then calls the forward target's own
 * navigation, so the forward target's jump runs last.
 */
package com.intellij.selenium.shared.utils

import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SyntheticElement
import com.intellij.psi.impl.FakePsiElement
import com.intellij.util.PsiNavigateUtil
import javax.swing.Icon

class NavigatableForwarderElement(private val parent: PsiElement, private val forwardNavigator: PsiElement,
                                            private val originName: String, private val icon: Icon? = null) : FakePsiElement(),
                                                                                                               SyntheticElement {
  override fun getParent(): PsiElement = parent
  override fun getIcon(open: Boolean): Icon? = icon
  override fun getName(): String = originName

  override fun getContainingFile(): PsiFile? = null
  override fun canNavigate(): Boolean = true
  override fun navigate(requestFocus: Boolean) {
    // If the forward target is not Navigatable, nothing happens at all, not even the jump to the
    // parent.
    if (forwardNavigator is Navigatable) {
      PsiNavigateUtil.navigate(parent.navigationElement)
      forwardNavigator.navigate(requestFocus)
    }
  }
}
