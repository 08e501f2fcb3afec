// Stand-in for the IDE host API.
package org.jetbrains.uast.expressions

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UPolyadicExpression
import org.jetbrains.uast.UastBinaryOperator
import org.jetbrains.uast.toUElement

/** A string, or a whole concatenation of strings and other operands, seen as one. */
class UStringConcatenationsFacade private constructor(val rootUExpression: UExpression, operands: List<UExpression>) {
  val uastOperands: Sequence<UExpression> = operands.asSequence()

  /** The string literals among the operands. */
  val psiLanguageInjectionHosts: Sequence<PsiLanguageInjectionHost> =
    uastOperands.filterIsInstance<UInjectionHost>().filter { it.isString }.map { it.psiLanguageInjectionHost }

  companion object {
    /** For a string literal outside a concatenation, or for the outermost concatenation; else null. */
    @JvmStatic
    fun create(context: PsiElement?): UStringConcatenationsFacade? {
      val element = context.toUElement() as? UExpression ?: return null
      if (isConcatenation(element.uastParent)) return null
      return when {
        isConcatenation(element) -> UStringConcatenationsFacade(element, flatten(element))
        element is UInjectionHost && element.isString -> UStringConcatenationsFacade(element, listOf(element))
        else -> null
      }
    }

    private fun isConcatenation(element: Any?) = element is UPolyadicExpression && element.operator == UastBinaryOperator.PLUS

    private fun flatten(expression: UExpression): List<UExpression> =
      if (isConcatenation(expression)) (expression as UPolyadicExpression).operands.flatMap { flatten(it) } else listOf(expression)
  }
}
