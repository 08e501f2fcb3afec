/*
 * Injects CSS or XPath into string arguments of Serenity selector methods, so the selector text
 * gets that language's editor support. For each string context, the checks run in order: there
 * must be a string concatenation with operands, the project must use Serenity, the string must sit
 * in the first argument of a call named in SELECTOR_RECEIVER_METHOD_NAMES, and the receiver must
 * be a PageObject or WebElementFacade subtype. The evaluated string then picks the language by its
 * prefix, and text with unsafe placeholders is skipped.
 */
package com.intellij.selenium.jvm.serenity

import com.intellij.lang.Language
import com.intellij.lang.injection.MultiHostInjector
import com.intellij.lang.injection.MultiHostRegistrar
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.util.InheritanceUtil
import com.intellij.selenium.jvm.seleniumhq.cssLanguage
import com.intellij.selenium.jvm.seleniumhq.hasUnsafePlaceholders
import com.intellij.selenium.jvm.seleniumhq.xpathLanguage
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.expressions.UStringConcatenationsFacade
import org.jetbrains.uast.getUCallExpression
import org.jetbrains.uast.isUastChildOf
import org.jetbrains.uast.toUElement

class SerenityLanguageInjections : MultiHostInjector {

  override fun elementsToInjectIn(): List<Class<out PsiElement>> {
    // Registered for every PSI element; the filtering happens in getLanguagesToInject.
    return listOf(PsiElement::class.java)
  }

  override fun getLanguagesToInject(registrar: MultiHostRegistrar, context: PsiElement) {
    // Contexts that aren't string concatenations give no facade and return here.
    val concatenationsFacade = UStringConcatenationsFacade.create(context) ?: return
    if (concatenationsFacade.uastOperands.none()) {
      return
    }
    if (!hasSerenity(context.project)) return
    val psiLanguageInjectionHosts = concatenationsFacade.psiLanguageInjectionHosts.toList()

    // Only the first host is used to locate the enclosing call.
    val element = psiLanguageInjectionHosts.firstOrNull().toUElement() ?: return
    val uCallExpression = element.getUCallExpression() ?: return

    if (uCallExpression.methodName !in SELECTOR_RECEIVER_METHOD_NAMES) {
      return
    }

    val firstArg = uCallExpression.getArgumentForParameter(0) ?: return

    // Rejects strings that are not inside the first argument, such as a string in a second
    // argument or in the receiver.
    if (!element.isUastChildOf(firstArg)) return

    // Calls with no receiver, or with a receiver that is not a class type, stop here.
    val receiverType = uCallExpression.receiverType as? PsiClassType ?: return
    if (!InheritanceUtil.isInheritor(receiverType, SERENITY_PAGE_OBJECT)
        && !InheritanceUtil.isInheritor(receiverType, SERENITY_WEB_ELEMENT_FACADE)) {
      return
    }
    // If the argument doesn't evaluate to a string, nothing is injected.
    val stringArgument = firstArg.evaluateString() ?: return
    val language = getDetectedLanguage(stringArgument) ?: return
    // joinToString separates hosts with ", ", and each text keeps its quotes, so the placeholder
    // check sees the raw literals.
    val psiText = psiLanguageInjectionHosts.joinToString { it.text }
    if (hasUnsafePlaceholders(psiText, SERENITY_PLACEHOLDER_BRACES, SERENITY_SAFE_PLACEHOLDER_BRACES)) {
      return
    }
    registrar.startInjecting(language)
    // Every operand becomes a place in one injection, so "a" + x + "b" is parsed as one selector.
    // The css: or xpath: prefix of the first host is not part of the selector.
    val prefix = listOf("css:", "xpath:").firstOrNull { stringArgument.startsWith(it) }
    for (operand in psiLanguageInjectionHosts) {
      val range = ElementManipulators.getValueTextRange(operand)
      // Example: for "css:" + id, the first host text is "css:" with its quotes, its value range
      // starts at 1, and it holds "css:" there, so the place starts at 1 + 4 = 5. A prefix split
      // over two hosts fails startsWith and is not cut.
      val cut = prefix != null && operand == psiLanguageInjectionHosts.first() && operand.text.startsWith(prefix, range.startOffset)
      registrar.addPlace(null,
                         null,
                         operand,
                         if (cut) TextRange(range.startOffset + prefix!!.length, range.endOffset) else range)
    }
    registrar.doneInjecting()
  }

  /**
   * css: and # give CSS; xpath:, /, ./ and .. give XPath; id:, name:, tagName:, className:,
   * linkText: and partialLinkText: give null, so nothing is injected. Anything else, such as "div
   * > a", falls back to CSS.
   */
  private fun getDetectedLanguage(value: String): Language? {
    return when {
      value.startsWith("css:") || value.startsWith("#") -> cssLanguage()
      value.startsWith("xpath:") || value.startsWith("/") || value.startsWith("./") || value.startsWith("..") -> xpathLanguage()
      value.startsWith("id:") || value.startsWith("name:") || value.startsWith("tagName:") ||
      value.startsWith("className:") || value.startsWith("linkText:") || value.startsWith("partialLinkText:") -> null
      else -> cssLanguage()
    }
  }
}
