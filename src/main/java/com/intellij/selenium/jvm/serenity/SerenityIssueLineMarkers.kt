/*
 * Adds a gutter marker to @Issue and @Issues annotations in projects where hasSerenity holds. The
 * tooltip shows the annotation's value, and the targets come from findWebElements. The list
 * overload checks hasSerenity once, then passes the whole batch to the base class, which calls the
 * per-element overload for each element.
 */
package com.intellij.selenium.jvm.serenity

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.jvm.seleniumhq.findWebElements
import com.intellij.selenium.jvm.seleniumhq.newIssueLineMarkerBuilder
import icons.SeleniumSharedIcons
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.getUParentForAnnotationIdentifier
import javax.swing.Icon

class SerenityIssueLineMarkers : RelatedItemLineMarkerProvider() {

  override fun getName(): String {
    return SeleniumJvmBundle.message("selenium.serenity.web.markers")
  }

  override fun getIcon(): Icon {
    return SeleniumSharedIcons.Gutter.Link
  }

  override fun collectNavigationMarkers(elements: List<PsiElement>,
                                        result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
                                        forNavigation: Boolean) {
    // An empty batch returns at once; only the first element's project is checked for the whole
    // batch.
    val element = elements.firstOrNull() ?: return
    if (!hasSerenity(element.project)) {
      return
    }

    super.collectNavigationMarkers(elements, result, forNavigation)
  }

  override fun collectNavigationMarkers(element: PsiElement, result: MutableCollection<in RelatedItemLineMarkerInfo<*>>) {
    // Maps an annotation's name identifier to its annotation; any other element yields no
    // UAnnotation and so gets no marker.
    val uParentForAnnotationIdentifier = getUParentForAnnotationIdentifier(element)
    if (uParentForAnnotationIdentifier is UAnnotation) {
      // A missing value, or one that doesn't evaluate to a string, becomes empty text so the
      // tooltip can still be built; it is read before the name check.
      val value = uParentForAnnotationIdentifier.findAttributeValue("value")?.evaluateString() ?: ""

      if (uParentForAnnotationIdentifier.qualifiedName == SERENITY_ISSUE || uParentForAnnotationIdentifier.qualifiedName == SERENITY_ISSUES) {
        val builder = newIssueLineMarkerBuilder(SeleniumSharedIcons.Gutter.Issue)
          .setTooltipText(SeleniumJvmBundle.message("selenium.serenity.navigate.to.issue", value))
          .setTargets(element.findWebElements())

        // The marker is attached to the identifier element that was passed in, not to the whole
        // annotation.
        result.add(builder.createLineMarkerInfo(element))
      }
    }
  }
}
