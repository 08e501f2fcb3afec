/*
 * Flags an empty string passed to Selenide Condition text or matchText calls. A visitor is built
 * only when Selenide is found in both the project and the file's module. Each visited PSI element
 * is converted to a UAST expression, kept only if its parent is a call with one of those names
 * resolving into Condition. Its string value comes from constant evaluation first and then a
 * broader string evaluator.
 */
package com.intellij.selenium.jvm.selenide

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.selenium.jvm.SeleniumJvmBundle
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.analysis.UStringEvaluator
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.toUElement

class SelenideEmptyMatchTextInspection : LocalInspectionTool() {
  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor {
    val project = holder.project
    if (!hasSelenide(project)) {
      return PsiElementVisitor.EMPTY_VISITOR
    }
    val module = ModuleUtilCore.findModuleForFile(holder.file)
    if (module == null || !hasSelenide(module)) {
      return PsiElementVisitor.EMPTY_VISITOR
    }
    return object : PsiElementVisitor() {
      override fun visitElement(element: PsiElement) {
        checkElement(element, holder)
        super.visitElement(element)
      }
    }
  }

  private fun checkElement(element: PsiElement, holder: ProblemsHolder) {
    val uElement = element.toUElement(UExpression::class.java) ?: return
    val parent = uElement.uastParent
    if (parent !is UCallExpression) return

    val methodName = parent.methodName

    // A cheap name check runs before resolve, which is costlier.
    if (methodName != "text" && methodName != "matchText") return

    // validate Condition.text method
    val resolvedMethod = parent.resolve()
    val resolvedClass = resolvedMethod?.containingClass
    // Requiring the expression's own source PSI means one expression is reported once even when
    // several PSI elements convert to it; an unknown value is null, not empty, so it is not
    // flagged.
    if (resolvedClass?.qualifiedName != "com.codeborne.selenide.Condition" ||
        uElement.sourcePsi != element ||
        getStringValue(uElement) != "") return

    holder.registerProblem(
      element,
      SeleniumJvmBundle.message("selenium.inspections.selenide.empty.match.text", methodName),
      ProblemHighlightType.GENERIC_ERROR_OR_WARNING)
  }

  private fun getStringValue(uElement: UExpression): String? {
    uElement.evaluateString()?.let { return it }
    // valueIfKnown is null when the evaluator cannot fully determine the string.
    return UStringEvaluator().calculateValue(uElement)?.valueIfKnown
  }
}
