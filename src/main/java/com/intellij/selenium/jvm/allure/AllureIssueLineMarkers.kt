/*
 * Adds gutter link markers for Allure link, issue and TMS link annotations.
 * collectNavigationMarkers goes up from an annotation identifier to its UAnnotation and reads the
 * evaluated "value" attribute as the tooltip hint. It then picks a message and icon by the
 * annotation's qualified name, and urlMarker builds the marker with targets taken from
 * findWebElements on the identifier.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.openapi.util.NlsContexts
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.jvm.seleniumhq.findWebElements
import com.intellij.selenium.jvm.seleniumhq.newIssueLineMarkerBuilder
import icons.SeleniumSharedIcons
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.getUParentForAnnotationIdentifier
import javax.swing.Icon

internal class AllureIssueLineMarkers: AllureBaseLineMarkerProvider() {
  override fun getName(): String {
    return SeleniumJvmBundle.message("selenium.allure.web.markers", "@Link, @Issue, @TmsLink")
  }

  override fun getIcon(): Icon {
    return SeleniumSharedIcons.Gutter.Link
  }

  override fun collectNavigationMarkers(element: PsiElement,
                                        result: MutableCollection<in RelatedItemLineMarkerInfo<*>>) {
    val uElement = getUParentForAnnotationIdentifier(element)
    if (uElement is UAnnotation) {
      // A missing or non-constant value gives an empty hint, so the tooltip is still built.
      val hint = uElement.findAttributeValue("value")?.evaluateString() ?: ""
      val info: RelatedItemLineMarkerInfo<*>? = when (uElement.qualifiedName) {
        ALLURE_LINK -> urlMarker(element, SeleniumJvmBundle.message("selenium.allure.navigate.to.url", hint), SeleniumSharedIcons.Gutter.Link)
        ALLURE_ISSUE -> urlMarker(element, SeleniumJvmBundle.message("selenium.allure.navigate.to.issue", hint), SeleniumSharedIcons.Gutter.Issue)
        ALLURE_TMS_LINK -> urlMarker(element, SeleniumJvmBundle.message("selenium.allure.navigate.to.tms", hint), SeleniumSharedIcons.Gutter.TmsLink)
        else -> null
      }
      // Annotations that match none of the three names add no marker.
      info?.let { result.add(it) }
    }
  }

  private fun urlMarker(element: PsiElement, @NlsContexts.Tooltip tooltip: String, icon: Icon): RelatedItemLineMarkerInfo<PsiElement> {
    return newIssueLineMarkerBuilder(icon)
      .setTooltipText(tooltip)
      .setTargets(element.findWebElements())
      .createLineMarkerInfo(element)
  }

}
