// Stand-in for the IDE host API.
package org.jetbrains.uast.analysis

import com.intellij.psi.PsiVariable
import com.intellij.psi.util.PartiallyKnownString
import org.jetbrains.uast.*
import org.jetbrains.uast.expressions.UInjectionHost

/** Follows strings through concatenations and variables (final or not) to their initializers. */
class UStringEvaluator {
  class Configuration

  /**
   * Ignores the configuration, and any unknown operand makes the result null, where the platform
   * keeps the known parts.
   */
  fun calculateValue(element: UExpression, configuration: Configuration = Configuration()): PartiallyKnownString? =
    value(element, 0)?.let { PartiallyKnownString(it) }

  private fun value(element: UExpression, depth: Int): String? = when {
    depth > 32 -> null
    element is UInjectionHost && element.isString -> element.evaluateToString()
    element is UPolyadicExpression && element.operator == UastBinaryOperator.PLUS ->
      element.operands.map { value(it, depth + 1) ?: return null }.joinToString("")
    element is UReferenceExpression -> (element.resolve() as? PsiVariable)?.initializer
      ?.toUElement(UExpression::class.java)?.let { value(it, depth + 1) }
    else -> element.evaluate()?.toString()
  }
}
