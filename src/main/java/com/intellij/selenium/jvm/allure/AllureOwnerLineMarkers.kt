/*
 * Adds a user gutter icon to Allure person annotations that have a non-empty value. Elements
 * outside any module get no marker. When the "ide.symbol.allure" registry flag is on, the marker
 * gets a renderer that shows usages of a Teammate symbol built from the value. Otherwise an owner
 * marker is built whose navigation targets come from findPersonElements. That method searches the
 * annotation's source PSI for a PersonReference and resolves it.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.icons.AllIcons
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiRecursiveElementVisitor
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.jvm.allure.AllureReferenceContributor.PersonReference
import com.intellij.selenium.jvm.seleniumhq.newOwnerLineMarkerBuilder
import com.intellij.selenium.jvm.utils.ShowSymbolUsagesGutterIconRenderer
import icons.SeleniumSharedIcons
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.getUParentForAnnotationIdentifier
import org.jetbrains.uast.toUElement
import javax.swing.Icon

internal class AllureOwnerLineMarkers: AllureBaseLineMarkerProvider() {
  override fun getName(): String {
    return SeleniumJvmBundle.message("selenium.allure.owners.markers", "@Lead, @Owner")
  }

  override fun getIcon(): Icon {
    return AllIcons.General.User
  }

  override fun collectNavigationMarkers(element: PsiElement,
                                        result: MutableCollection<in RelatedItemLineMarkerInfo<*>>) {
    if (ModuleUtilCore.findModuleForPsiElement(element) == null) {
      return
    }

    val uElement = getUParentForAnnotationIdentifier(element)
    if (uElement is UAnnotation && ALLURE_PERSON_ANNOTATIONS.contains(uElement.qualifiedName)) {
      val hint = uElement.findAttributeValue("value")?.evaluateString() ?: ""
      // An empty or non-constant value produces no marker at all.
      if (hint.isNotEmpty()) {
        // When this registry flag is on, the marker shows the usages of the teammate symbol instead.
        if (Registry.`is`("ide.symbol.allure")) {
          val tooltip = SeleniumJvmBundle.message("selenium.allure.show.tests", hint)
          // The marker covers the identifier's own text range and reuses the tooltip string
          // computed once above.
          result.add(object : RelatedItemLineMarkerInfo<PsiElement>(element, element.textRange, SeleniumSharedIcons.Gutter.User, { tooltip }, null, GutterIconRenderer.Alignment.LEFT) {
            override fun createGutterRenderer() = ShowSymbolUsagesGutterIconRenderer(SeleniumSharedIcons.Gutter.User, tooltip, Teammate(hint))
          })
          // Returning here means the registry path and the builder path never both add a marker
          // for one element.
          return
        }
        val info: RelatedItemLineMarkerInfo<*> = newOwnerLineMarkerBuilder(SeleniumSharedIcons.Gutter.User)
          .setTooltipText(SeleniumJvmBundle.message("selenium.allure.show.tests", hint))
          .setTargets(findPersonElements(element))
          .createLineMarkerInfo(element)
        result.add(info)
      }
    }
  }

  private fun findPersonElements(identifierElement: PsiElement): Collection<PsiElement> {
    val element = identifierElement.toUElement() ?: return emptyList()
    val annotation = element.getParentOfType<UAnnotation>(true) ?: return emptyList()
    val sourcePsi = annotation.sourcePsi ?: return emptyList()
    // The visitor stores its match in this Ref, and the code reads it once the walk ends.
    val ref = Ref<PersonReference>()
    sourcePsi.acceptChildren(object : PsiRecursiveElementVisitor() {
      override fun visitElement(element: PsiElement) {
        val personRef = element.references.filterIsInstance<PersonReference>().firstOrNull()
        // Children of an element that carries a PersonReference are not visited. Matches in later
        // siblings overwrite this one, so the last reference in traversal order wins.
        if (personRef != null) {
          ref.set(personRef)
        }
        else {
          super.visitElement(element)
        }
      }
    })
    val personRef = ref.get() ?: return emptyList()
    val item = personRef.resolve() ?: return emptyList()
    // A blank reference value gives no target, even when resolve succeeded.
    if (personRef.value.isBlank()) {
      return emptyList()
    }
    return listOf(item)
  }

}
