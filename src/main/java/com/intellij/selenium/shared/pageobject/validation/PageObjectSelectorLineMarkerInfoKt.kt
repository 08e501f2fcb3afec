@file:JvmName("PageObjectSelectorLineMarkerInfoKt")

package com.intellij.selenium.shared.pageobject.validation

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.pageobject.PageElementSelector
import com.intellij.selenium.shared.pageobject.PageObjectEditorControls
import java.awt.event.MouseEvent

/**
 * Maps the cached lookup to a state: no cached entry is pending, an entry with a null item is
 * failed, and anything else is resolved.
 */
fun PageObjectEditorControls.getSelectorLineMarker(
  psiElement: PsiElement,
  pageObjectSelector: PageElementSelector): LineMarkerInfo<PsiElement> {

  val cachedPageElement = this.tryGetPageElement(pageObjectSelector)
  if (!cachedPageElement.isPresent) {
    return PageObjectSelectorLineMarkerInfo.withPendingValidation(psiElement, pageObjectSelector)
  }
  else if (cachedPageElement.pageElementItem == null) {
    return PageObjectSelectorLineMarkerInfo.withFailedValidation(psiElement, pageObjectSelector)
  }
  else {
    return PageObjectSelectorLineMarkerInfo.withSuccessfulValidation(psiElement, pageObjectSelector,
                                                                     object : GutterIconNavigationHandler<PsiElement> {
      override fun navigate(event: MouseEvent?, element: PsiElement?) {
        // Uses the item captured when the marker was built, not a fresh lookup, so a click
        // highlights that earlier result.
        highlight(cachedPageElement.pageElementItem)
      }
    })
  }
}
