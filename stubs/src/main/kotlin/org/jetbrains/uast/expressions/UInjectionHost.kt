// Stand-in for the IDE host API.
package org.jetbrains.uast.expressions

import com.intellij.psi.PsiLanguageInjectionHost
import org.jetbrains.uast.UExpression

interface UInjectionHost : UExpression {
  val isString: Boolean
  val psiLanguageInjectionHost: PsiLanguageInjectionHost
  fun evaluateToString(): String? = evaluate() as? String
}
