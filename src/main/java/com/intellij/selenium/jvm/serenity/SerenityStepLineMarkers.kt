/*
 * Adds a gutter marker to each method annotated with SERENITY_STEP, and the marker lists the
 * places where that step is used. The batch overload checks once per element list that the project
 * has the Serenity library, and only then lets the base class call the per-element overload. That
 * overload resolves the identifier to its UMethod and checks the annotation. It then builds a
 * marker whose targets are computed lazily from getStepUsages within the method's module.
 */
package com.intellij.selenium.jvm.serenity

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.SeleniumJvmBundle.message
import com.intellij.selenium.jvm.seleniumhq.newLineMarkerBuilder
import com.intellij.selenium.jvm.step.getStepUsages
import icons.SeleniumSharedIcons.Gutter.Step
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getUParentForIdentifier
import org.jetbrains.uast.toUElementOfType
import javax.swing.Icon

/**
 * Show `@Step` usages in tests
 */
class SerenityStepLineMarkers : RelatedItemLineMarkerProvider() {

  override fun getName(): String = message("selenium.serenity.test.markers", "@Step")

  override fun getIcon(): Icon = Step

  override fun collectNavigationMarkers(elements: MutableList<out PsiElement>, result: MutableCollection<in RelatedItemLineMarkerInfo<*>>, forNavigation: Boolean) {
    // An empty element list has no project, so no markers are produced.
    val project = elements.firstOrNull()?.project ?: return
    if (!hasSerenity(project)) return

    super.collectNavigationMarkers(elements, result, forNavigation)
  }

  protected override fun collectNavigationMarkers(element: PsiElement, result: MutableCollection<in RelatedItemLineMarkerInfo<*>>) {
    val module = ModuleUtilCore.findModuleForPsiElement(element) ?: return
    // Only an identifier that names a method declaration qualifies, so the marker sits on the
    // method name.
    val method = getUParentForIdentifier(element) as? UMethod ?: return

    if (!isStep(method)) return
    val psiMethodSource = method.sourcePsi ?: return

    val builder = newLineMarkerBuilder(Step).setTooltipText(message("selenium.show.steps"))
      .setPopupTitle(message("selenium.show.steps.title", method.name))
      .setEmptyPopupText(message("selenium.show.steps.noUsages"))
      .setTargets(NotNullLazyValue.lazy {
        // Usages are searched only when the targets are first needed, and usages without a place
        // are dropped.
        getStepUsages(psiMethodSource.toUElementOfType<UMethod>()?.javaPsi, module).mapNotNull { it.place }
      })
    result += builder.createLineMarkerInfo(element)

  }

  private fun isStep(method: UMethod): Boolean {
    // Matching is by fully qualified name, so a same-named annotation from another package does
    // not count.
    return method.uAnnotations.any { it.qualifiedName == SERENITY_STEP }
  }
 }
