/*
 * Base for related-item line marker providers that yield markers only in projects where hasAllure
 * is true; otherwise the standard collection runs.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.psi.PsiElement

open class AllureBaseLineMarkerProvider : RelatedItemLineMarkerProvider() {

  override fun collectNavigationMarkers(
    elements: List<PsiElement>,
    result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
    forNavigation: Boolean
  ) {
    // An empty list yields nothing. The Allure check uses only the first element's project for the
    // whole list.
    val element = elements.firstOrNull() ?: return
    if (!hasAllure(element.project)) return

    super.collectNavigationMarkers(elements, result, forNavigation)
  }
}
