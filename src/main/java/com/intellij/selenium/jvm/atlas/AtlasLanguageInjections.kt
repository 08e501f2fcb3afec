/*
 * Injects the XPath or CSS language into string literals and concatenations that sit in Atlas
 * find-by annotations. Cheap checks on the string come first, then the project is checked for the
 * Atlas library, and then the enclosing annotation and attribute pick the language. XPath is the
 * default for all three find-by annotations. CSS needs FindBy with an explicit CSS selector. Every
 * host of one concatenation is registered in a single injection.
 */
package com.intellij.selenium.jvm.atlas

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.injection.MultiHostInjector
import com.intellij.lang.injection.MultiHostRegistrar
import com.intellij.openapi.project.Project
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.seleniumhq.cssLanguage
import com.intellij.selenium.jvm.seleniumhq.hasUnsafePlaceholders
import com.intellij.selenium.jvm.seleniumhq.xpathLanguage
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.expressions.UStringConcatenationsFacade
import org.jetbrains.uast.getContainingUAnnotationEntry
import org.jetbrains.uast.toUElement

class AtlasLanguageInjections : MultiHostInjector {
  /**
   * Every element is offered here, so all the filtering happens in getLanguagesToInject.
   */
  override fun elementsToInjectIn(): List<Class<out PsiElement>> = listOf(PsiElement::class.java)

  override fun getLanguagesToInject(registrar: MultiHostRegistrar, context: PsiElement) {
    val concatenationsFacade = UStringConcatenationsFacade.create(context) ?: return
    if (concatenationsFacade.uastOperands.none()) return
    if (!context.project.hasAtlas()) return
    val hosts = concatenationsFacade.psiLanguageInjectionHosts.toList()
    val firstHost = hosts.firstOrNull() ?: return
    // The annotation is looked up from the first host only. The pair holds the annotation and the
    // name of the attribute the string is passed to.
    val annotationInfo = getContainingUAnnotationEntry(firstHost.toUElement()) ?: return
    val language = when {
      annotationInfo.isXPathAnnotation() -> xpathLanguage()
      annotationInfo.isCssAnnotation() -> cssLanguage()
      else -> return
    } ?: return
    registrar.startInjecting(language)
    for (operand in hosts) {
      // Each host contributes only its value range, so the pieces of a concatenation join into one
      // injected fragment.
      registrar.addPlace(null, null, operand, ElementManipulators.getValueTextRange(operand))
    }
    registrar.doneInjecting()
  }

  private fun Pair<UAnnotation, String?>.isXPathAnnotation(): Boolean {
    // Example: @FindBy(value = "//a") passes. Adding selector = CSS fails the selector check
    // below. With no selector attribute at all, it stays XPath.
    if (second != null && second != "value" && second != "xpath") return false
    val annotation = first
    if (!ATLAS_FIND_BYS.contains(annotation.qualifiedName)) return false
    val selectorAttr = annotation.findAttributeValue("selector")
    if (selectorAttr != null && getSelectorType(selectorAttr) != SelectorType.XPATH) return false
    val selectorValue = annotation.findAttributeValue("value") ?: annotation.findAttributeValue("xpath")
    // Unlike the CSS check, unsafe placeholders in the evaluated value veto XPath, whether the
    // value comes from the value attribute or the xpath attribute.
    selectorValue?.let { expr ->
      if (hasUnsafePlaceholders(expr.evaluateString(), ATLAS_PLACEHOLDER_BRACES, ATLAS_SAFE_PLACEHOLDER_BRACES)) return false
    }
    return true
  }

  private fun Pair<UAnnotation, String?>.isCssAnnotation(): Boolean {
    if (second != null && "value" != second) return false
    val annotation = first
    if (annotation.qualifiedName != ATLAS_FIND_BY) return false
    // CSS is never the default: a missing selector attribute gives false.
    val selectorAttr = annotation.findAttributeValue("selector") ?: return false
    return getSelectorType(selectorAttr) == SelectorType.CSS
  }

  /**
   * Only the last name segment is compared, so both Selector.CSS and a bare CSS match. Any other
   * kind of expression gives null.
   */
  private fun getSelectorType(attr: UExpression): SelectorType? = when (attr) {
    is USimpleNameReferenceExpression -> getSelectorType(attr.identifier)
    is UQualifiedReferenceExpression -> getSelectorType(attr.referenceNameElement?.asRenderString())
    else -> null
  }

  private fun getSelectorType(str: String?): SelectorType? = when (str) {
    "CSS" -> SelectorType.CSS
    "XPATH" -> SelectorType.XPATH
    else -> null
  }

  private fun Project.hasAtlas(): Boolean = JavaLibraryUtils.hasLibraryClass(this, ATLAS_MARKER)

  private enum class SelectorType {
    XPATH, CSS
  }
}
