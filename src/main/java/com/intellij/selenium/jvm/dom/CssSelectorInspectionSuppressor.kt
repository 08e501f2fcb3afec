/*
 * Suppresses the CssInvalidHtmlTagReference inspection in CSS injected into a string whose module
 * has Selenium, when that string initializes a local variable or field or is the right side of =
 * or +=. isSuppressedFor finds the injection host, checks Selenium first for the project and then
 * for the module, and looks up at most two UAST parents. No suppress actions are offered.
 */
package com.intellij.selenium.jvm.dom

import com.intellij.codeInspection.InspectionSuppressor
import com.intellij.codeInspection.SuppressQuickFix
import com.intellij.lang.injection.InjectedLanguageManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.seleniumhq.hasSelenium
import org.jetbrains.uast.UBinaryExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UField
import org.jetbrains.uast.ULocalVariable
import org.jetbrains.uast.UPolyadicExpression
import org.jetbrains.uast.UastBinaryOperator
import org.jetbrains.uast.toUElement

class CssSelectorInspectionSuppressor : InspectionSuppressor {
  override fun isSuppressedFor(element: PsiElement, toolId: String): Boolean {
    when (toolId) {
      "CssInvalidHtmlTagReference" -> {
        val file = element.containingFile ?: return false
        val project = element.project
        val injectedLanguageManager = InjectedLanguageManager.getInstance(project)
        val host = injectedLanguageManager.getInjectionHost(file)?.toUElement() ?: return false
        if (!hasSelenium(project)) {
          return false
        }
        val topLevelFile = injectedLanguageManager.getTopLevelFile(element) ?: return false
        val module = ModuleUtilCore.findModuleForFile(topLevelFile) ?: return false
        if (hasSelenium(module)) {
          var parent = host.uastParent
          // A concatenation such as "div" + x is skipped by one level so that its enclosing
          // declaration or assignment gets checked. An assignment is never skipped.
          if (parent is UPolyadicExpression && !parent.isAssignment()) {
            parent = parent.uastParent
          }
          // The parent may be null, and isAssignment returns false for a null receiver.
          return parent is ULocalVariable || parent is UField || parent.isAssignment()
        }
      }
    }

    return false
  }

  private fun UElement?.isAssignment(): Boolean {
    return this is UBinaryExpression && (operator == UastBinaryOperator.ASSIGN || operator == UastBinaryOperator.PLUS_ASSIGN)
  }

  override fun getSuppressActions(element: PsiElement?, toolId: String): Array<SuppressQuickFix> = SuppressQuickFix.EMPTY_ARRAY
}
