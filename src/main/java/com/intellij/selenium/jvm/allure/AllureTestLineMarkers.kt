/*
 * Adds editor gutter markers for Allure annotations. A Flaky or Muted annotation name gets a popup
 * of the module's flaky or muted tests, and the name of a method annotated as a step gets a popup
 * of that step's usages. The list-based entry point gives up early unless hasAllure accepts the
 * project, then delegates to the superclass, which calls the per-element overload. That overload
 * resolves the element's UAST parent to pick the marker kind. Popup targets are wrapped in a lazy
 * value rather than computed when the marker is built.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.jvm.seleniumhq.newLineMarkerBuilder
import com.intellij.selenium.jvm.step.getStepUsages
import icons.SeleniumSharedIcons
import javax.swing.Icon
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getUParentForAnnotationIdentifier
import org.jetbrains.uast.getUParentForIdentifier
import org.jetbrains.uast.toUElementOfType

class AllureTestLineMarkers : RelatedItemLineMarkerProvider() {
  override fun getName(): String =
    SeleniumJvmBundle.message("selenium.allure.test.markers", "@Step, @Flaky, @Muted")

  override fun getIcon(): Icon = SeleniumSharedIcons.Gutter.Step

  override fun collectNavigationMarkers(elements: MutableList<out PsiElement>,
                                        result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
                                        forNavigation: Boolean) {
    // Only the first element is used to reach the project, and an empty list produces no markers.
    val element = elements.firstOrNull() ?: return
    if (!hasAllure(element.project)) return

    super.collectNavigationMarkers(elements, result, forNavigation)
  }

  override fun collectNavigationMarkers(element: PsiElement, result: MutableCollection<in RelatedItemLineMarkerInfo<*>>) {
    // Elements outside any module get no marker, because every target lookup below is scoped to
    // the module.
    val module = ModuleUtilCore.findModuleForPsiElement(element) ?: return
    // The annotation-identifier lookup is tried first so an annotation name maps to its
    // UAnnotation; otherwise a plain identifier such as a method name maps to its owner, e.g. a
    // UMethod.
    when (val uParent = getUParentForAnnotationIdentifier(element) ?: getUParentForIdentifier(element)) {
      is UAnnotation -> {
        // Annotations with any other qualified name fall through to null and add nothing.
        val marker = when (uParent.qualifiedName) {
          // Each listed entry is resolved with retrieve(), and entries that resolve to null are
          // dropped from the popup.
          ALLURE_FLAKY -> element.marker(
            SeleniumJvmBundle.message("selenium.allure.show.flaky"),
            SeleniumJvmBundle.message("selenium.allure.show.flaky.title"),
            SeleniumSharedIcons.Gutter.Flaky
          ) { getAllureFlakyTests(module).mapNotNull { it.retrieve() } }
          ALLURE_MUTED -> element.marker(
            SeleniumJvmBundle.message("selenium.allure.show.muted"),
            SeleniumJvmBundle.message("selenium.allure.show.muted.title"),
            SeleniumSharedIcons.Gutter.Mute
          ) { getAllureMutedTests(module).mapNotNull { it.retrieve() } }
          else -> null
        }

        if (marker != null) result.add(marker)
      }
      is UMethod -> {
        // Only methods carrying an annotation whose qualified name equals ALLURE_STEP get a step
        // marker.
        if (uParent.isStep) {
          uParent.sourcePsi?.let { sourcePsi ->
            result.add(
              element.marker(
                SeleniumJvmBundle.message("selenium.show.steps"),
                SeleniumJvmBundle.message("selenium.show.steps.title", uParent.name),
                SeleniumJvmBundle.message("selenium.show.steps.noUsages"),
                SeleniumSharedIcons.Gutter.Step
              ) {
                // The source PSI is converted back to a UMethod to obtain its javaPsi for the
                // usage search; usages without a place are skipped.
                getStepUsages(sourcePsi.toUElementOfType<UMethod>()?.javaPsi, module).mapNotNull { it.place }
              }
            )
          }
        }
      }
      else -> {}
    }
  }

  private val UMethod.isStep get() = uAnnotations.any { it.qualifiedName == ALLURE_STEP }

  /**
   * Passes an empty emptyText, which the full overload treats as "leave the default empty popup
   * text".
   */
  private fun PsiElement.marker(
    @NlsContexts.Tooltip tooltip: String,
    @NlsContexts.PopupTitle title: String,
    icon: Icon,
    itemProvider: () -> Collection<PsiElement>,
  ): RelatedItemLineMarkerInfo<PsiElement> = marker(tooltip, title, "", icon, itemProvider)

  private fun PsiElement.marker(
    @NlsContexts.Tooltip tooltip: String,
    @NlsContexts.PopupTitle title: String,
    @NlsContexts.PopupContent emptyText: String,
    icon: Icon,
    itemProvider: () -> Collection<PsiElement>,
  ): RelatedItemLineMarkerInfo<PsiElement> =
    newLineMarkerBuilder(icon).setTooltipText(tooltip).setPopupTitle(title).apply {
      if (emptyText.isNotEmpty()) {
        setEmptyPopupText(emptyText)
      }
    }.setTargets(NotNullLazyValue.lazy { itemProvider() }).createLineMarkerInfo(this)
}
