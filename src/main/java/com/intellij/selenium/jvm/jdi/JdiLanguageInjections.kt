/*
 * Injects CSS or XPath into string literals that act as JDI Light selectors, either as an
 * attribute of a known locator annotation or as the locator argument of a factory or element find
 * method. getLanguagesToInject builds a concatenation facade for the context and picks a path by
 * whether the first host sits inside an annotation. Both paths end in detectLanguage, which
 * evaluates the whole concatenated string. A null language means nothing is injected; otherwise
 * every host of the concatenation is registered within one injection.
 */
package com.intellij.selenium.jvm.jdi

import com.intellij.lang.Language
import com.intellij.lang.injection.MultiHostInjector
import com.intellij.lang.injection.MultiHostRegistrar
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.util.InheritanceUtil
import com.intellij.selenium.jvm.seleniumhq.cssLanguage
import com.intellij.selenium.jvm.seleniumhq.hasUnsafePlaceholders
import com.intellij.selenium.jvm.seleniumhq.xpathLanguage
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.getContainingUAnnotationEntry
import org.jetbrains.uast.getParameterForArgument
import org.jetbrains.uast.getUCallExpression
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.expressions.UStringConcatenationsFacade

internal class JdiLanguageInjections : MultiHostInjector {
  override fun elementsToInjectIn(): List<Class<out PsiElement?>?> {
    // Every element is offered here; the filtering happens when the concatenation facade is
    // created.
    return listOf<Class<out PsiElement>>(PsiElement::class.java)
  }

  override fun getLanguagesToInject(registrar: MultiHostRegistrar, context: PsiElement) {
    val concatenationsFacade = UStringConcatenationsFacade.create(context) ?: return
    if (concatenationsFacade.uastOperands.none()) return
    // The library check runs after the string tests, so elements that are not string
    // concatenations return before reaching it.
    if (!hasJdiLight(context.project)) return
    val hosts = concatenationsFacade.psiLanguageInjectionHosts.toList()
    val firstHost = hosts.firstOrNull() ?: return

    val firstHostUElement = firstHost.toUElement()
    val annotationEntry = getContainingUAnnotationEntry(firstHostUElement)
    val language = if (annotationEntry != null) {
      getUiLanguage(annotationEntry, concatenationsFacade)
    }
    else {
      getCallLanguage(firstHostUElement.getUCallExpression(2), concatenationsFacade)
    } ?: return

    registrar.startInjecting(language)
    for (host in hosts) {
      // the *root* prefix is not part of the selector
      if (host == firstHost && startsWithRoot(firstHostUElement as? UExpression)) {
        // Example: for "*root*div.item" the range starts six characters later, so only "div.item"
        // is injected; the prefix test evaluates only the first operand.
        val range = ElementManipulators.getValueTextRange(host)
        registrar.addPlace(null, null, host,
                           TextRange(range.startOffset + JDI_UI_ROOT.length, range.endOffset))
      }
      else {
        registrar.addPlace(null, null, host, ElementManipulators.getValueTextRange(host))
      }
    }
    registrar.doneInjecting()
  }

  private fun startsWithRoot(firstOperand: UExpression?): Boolean =
    firstOperand?.evaluateString()?.startsWith(JDI_UI_ROOT) ?: false

  private fun getCallLanguage(call: UCallExpression?, concatenationsFacade: UStringConcatenationsFacade): Language? {
    val name = call?.methodName ?: return null
    if (!JDI_UI_FACTORY_METHODS.contains(name) && !JDI_UI_ELEMENT_METHODS.contains(name)) return null

    val method = call.resolve() ?: return null
    val receiverClass = method.containingClass ?: return null
    // A matching method name is not enough: the resolved method must be declared in a UIFactory
    // subtype for factory names, or in an ICoreElement subtype for find names.
    if (!(InheritanceUtil.isInheritor(receiverClass, JDI_UI_FACTORY) && JDI_UI_FACTORY_METHODS.contains(name)
           || InheritanceUtil.isInheritor(receiverClass, JDI_CORE_ELEMENT) && JDI_UI_ELEMENT_METHODS.contains(name))) return null

    val parameter = call.getParameterForArgument(concatenationsFacade.rootUExpression)
    // When no parameter matches the argument, the name is null and the check below lets the call
    // through; otherwise only a parameter named locator or by qualifies.
    val parameterName = parameter?.name
    // only the locator argument holds a selector
    if (parameterName != null && !(parameterName == "locator" || parameterName == "by")) return null
    return detectLanguage(concatenationsFacade)
  }

  private fun getUiLanguage(annotationInfo: Pair<UAnnotation, String?>,
                            concatenationsFacade: UStringConcatenationsFacade): Language? {
    // An unnamed attribute is treated as value.
    val annotationParamName = annotationInfo.second ?: "value"
    return JDI_MARKUP_LOCATORS[annotationInfo.first.qualifiedName]?.let { params ->
      if (!params.contains(annotationParamName)) return null

      detectLanguage(concatenationsFacade)
    }
  }

  private fun detectLanguage(concatenationsFacade: UStringConcatenationsFacade): Language? {
    // A non-constant expression cannot be evaluated and gets no injection.
    val selectorValue = concatenationsFacade.rootUExpression.evaluateString() ?: return null

    if (selectorValue.startsWith(WDIO_MAGIC_SELECTOR_CONTAINS) ||
        selectorValue.startsWith(WDIO_MAGIC_SELECTOR_EXACT) ||
        selectorValue.contains(JDI_MAGIC_SELECTOR_CONTAINS) ||
        selectorValue.contains(JDI_MAGIC_SELECTOR_EXACT)
    ) return null

    if (selectorValue.contains(JDI_INDEXED_SELECTOR_REGEX)) return null
    if (hasUnsafePlaceholders(selectorValue, JDI_PLACEHOLDER_BRACES, JDI_SAFE_PLACEHOLDER_BRACES)) return null
    if (hasUnsafeFormatPlaceholders(selectorValue)) return null

    val by = selectorValue.removePrefix(JDI_UI_ROOT)
    return when {
      by.startsWith("/") ||
      by.startsWith("./") ||
      by.startsWith("..") -> xpathLanguage()
      else -> cssLanguage()
    }
  }

  /**
   * Every %s must lie inside some '%s' match. Example: in "a '%s' b %s" the bare ranges are [3,5)
   * and [9,11) and the quoted one is [2,6), so [9,11) is uncovered and the value is rejected.
   */
  private fun hasUnsafeFormatPlaceholders(selectorValue: String): Boolean {
    val formatPlaceholders = getFormatPlaceholderRanges(selectorValue, JDI_FORMAT_PLACEHOLDER)
    if (formatPlaceholders.isEmpty()) return false

    val safeFormatPlaceholders = getFormatPlaceholderRanges(selectorValue, JDI_SAFE_FORMAT_PLACEHOLDER)
    return formatPlaceholders.any { formatPlaceholder ->
      safeFormatPlaceholders.none { safeFormatPlaceholder ->
        safeFormatPlaceholder.contains(formatPlaceholder)
      }
    }
  }

  private fun getFormatPlaceholderRanges(selectorValue: String, formatPlaceholder: String): List<TextRange> {
    val placeholders = mutableListOf<TextRange>()
    var index = selectorValue.indexOf(formatPlaceholder)
    while (index >= 0) {
      placeholders.add(TextRange.from(index, formatPlaceholder.length))
      // Searching from index + 1 rather than past the end of the match finds every start position,
      // including overlapping ones.
      index = selectorValue.indexOf(formatPlaceholder, index + 1)
    }

    return placeholders
  }
}
