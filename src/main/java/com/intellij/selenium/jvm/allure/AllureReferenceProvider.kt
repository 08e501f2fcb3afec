/*
 * Supplies symbol-based references for values of Allure person annotations, and only while the
 * "ide.symbol.allure" registry flag is on, the same flag that makes the PSI reference contributor
 * skip these values. getReferences converts the host to a UAST injection host and returns a
 * TeammateReference only when it is the "value" of one of ALLURE_PERSON_ANNOTATIONS.
 * getSearchRequests lets usage search for a Teammate symbol look up the teammate's name as text.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.model.Symbol
import com.intellij.model.psi.PsiExternalReferenceHost
import com.intellij.model.psi.PsiSymbolReference
import com.intellij.model.psi.PsiSymbolReferenceHints
import com.intellij.model.psi.PsiSymbolReferenceProvider
import com.intellij.model.search.SearchRequest
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.patterns.uast.withRequestedPsi
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.expressions.UInjectionHost
import org.jetbrains.uast.toUElementOfExpectedTypes

internal class AllureReferenceProvider : PsiSymbolReferenceProvider {
  override fun getReferences(element: PsiExternalReferenceHost, hints: PsiSymbolReferenceHints): Collection<PsiSymbolReference> {
    // With the flag off, person values are served by PersonReference from the contributor instead,
    // so both mechanisms never attach at once.
    if (!Registry.`is`("ide.symbol.allure")) {
      return emptyList()
    }

    val host = element as PsiLanguageInjectionHost
    return when (val uElement = element.toUElementOfExpectedTypes<UInjectionHost>()) {
      null -> {
        emptyList()
      }
      else -> {
        // The pattern is checked against the UAST element, with a context that records the
        // originally requested PSI element.
        val ctx = withRequestedPsi(ProcessingContext(), element)
        val expressionPattern = injectionHostUExpression()
        val teammatePattern = expressionPattern.annotationParam(StandardPatterns.string().oneOf(ALLURE_PERSON_ANNOTATIONS),
                                                                "value")
        when {
          teammatePattern.accepts(uElement, ctx) -> {
            listOf(TeammateReference(host))
          }
          else -> {
            emptyList()
          }
        }
      }
    }
  }

  /**
   * A Teammate symbol is searched for by its name string, so occurrences of that name can be
   * found; any other symbol yields no requests.
   */
  override fun getSearchRequests(project: Project, target: Symbol): Collection<SearchRequest> = when (target) {
    is Teammate -> listOf(SearchRequest.of(target.teammateName))
    else -> emptyList()
  }

}
