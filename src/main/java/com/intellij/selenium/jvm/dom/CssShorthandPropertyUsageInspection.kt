/*
 * Reports CSS property references inside injected strings that name a shorthand property, only in
 * modules with Selenium. buildVisitor checks the project and then the file's module. It returns an
 * empty visitor if either lacks Selenium, so checkElement only ever runs where it applies. The
 * visitor hands each element to checkElement, which looks only at injection hosts and registers
 * one problem for each matching CssPropertyReference.
 */
package com.intellij.selenium.jvm.dom

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.jvm.seleniumhq.hasSelenium
import com.intellij.selenium.shared.dom.CSS_SHORTHAND_PROPERTIES
import com.intellij.selenium.shared.dom.CssPropertyReference

internal class CssShorthandPropertyUsageInspection : LocalInspectionTool() {

  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor {
    if (!hasSelenium(holder.project)) {
      return PsiElementVisitor.EMPTY_VISITOR
    }
    // A file that belongs to no module gets no checks at all.
    val module = ModuleUtilCore.findModuleForFile(holder.file) ?: return PsiElementVisitor.EMPTY_VISITOR
    if (!hasSelenium(module)) {
      return PsiElementVisitor.EMPTY_VISITOR
    }

    return object: PsiElementVisitor() {
      override fun visitElement(element: PsiElement) {
        checkElement(element, holder)
        super.visitElement(element)
      }
    }
  }

  private fun checkElement(element: PsiElement, holder: ProblemsHolder) {
    if (element !is PsiLanguageInjectionHost) {
      return
    }

    for (reference in element.references) {
      // The reference's value is matched exactly against the shared set of shorthand names.
      if (reference is CssPropertyReference && CSS_SHORTHAND_PROPERTIES.contains(reference.value)) {
        holder.registerProblem(reference, SeleniumJvmBundle.message("selenium.inspections.css.shorthand.unsupported"), ProblemHighlightType.GENERIC_ERROR_OR_WARNING)
      }
    }
  }
}
