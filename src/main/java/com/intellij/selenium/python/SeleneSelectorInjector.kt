/*
 * Injects XPath or CSS into the selector string argument of Selene search calls in Python code.
 * getLanguagesToInject first keeps only the outermost string literal sitting directly in an
 * argument list, and skips files with no `selene` identifier. A call qualifies when its callee
 * resolves to a known Selene search definition or its text is `browser.<name>`. The first
 * argument's text then chooses the language, and the string is registered as an injection host.
 */
package com.intellij.selenium.python

import com.intellij.lang.Language
import com.intellij.lang.injection.MultiHostInjector
import com.intellij.lang.injection.MultiHostRegistrar
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageUtil
import com.intellij.psi.search.PsiSearchHelper
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.python.codeInsight.PyInjectionUtil
import com.jetbrains.python.codeInsight.dataflow.scope.ScopeUtil
import com.jetbrains.python.psi.PyArgumentList
import com.jetbrains.python.psi.PyBinaryExpression
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.PyParenthesizedExpression
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.resolve.PyResolveContext
import com.jetbrains.python.psi.types.TypeEvalContext

class SeleneSelectorInjector : MultiHostInjector {
  /**
   * These names are used both to match resolved definitions and to match callee text suffixes.
   */
  private val seleneFunctionNames = HashSet(listOf("s", "ss", "all", "all_first", "find", "find_all", "element", "elements"))

  override fun getLanguagesToInject(registrar: MultiHostRegistrar, context: PsiElement) {
    val argumentList = context.parent as? PyArgumentList ?: return
    // Continues only when this element is the largest string literal of its expression, so a piece
    // of a concatenation is not handled on its own.
    if (PyInjectionUtil.getLargestStringLiteral(context) !== context) {
      return
    }

    val call = PsiTreeUtil.getParentOfType(context, PyCallExpression::class.java) ?: return
    val containingFile = argumentList.containingFile ?: return

    // A cheap identifier search that avoids resolving calls in files that never mention Selene.
    if (!hasSeleneInFile(containingFile)) {
      return
    }

    if (isSeleneSearchFunction(resolvePossibleSeleneFunction(call)) || isBrowserCall(call)) {
      injectSelectorLanguage(registrar, context, detectSeleneLanguage(argumentList))
    }
  }

  private fun hasSeleneInFile(file: PsiFile): Boolean {
    return PsiSearchHelper.getInstance(file.project).hasIdentifierInFile(file, "selene")
  }

  /**
   * Only the first argument is inspected; a non-literal first argument yields null and no
   * injection. For example, `//div` and `(//a)[1]` give XPath, while `div.item` gives CSS.
   */
  private fun detectSeleneLanguage(argumentList: PyArgumentList): Language? {
    val firstPart = argumentList.children.firstOrNull() ?: return null
    if (firstPart !is PyStringLiteralExpression) return null

    val selectorValue = firstPart.stringValue
    return when {
      selectorValue.startsWith("/") -> Language.findLanguageByID("XPath")
      selectorValue.startsWith("./") -> Language.findLanguageByID("XPath")
      selectorValue.startsWith("..") -> Language.findLanguageByID("XPath")
      selectorValue.startsWith("(") -> Language.findLanguageByID("XPath")
      else -> Language.findLanguageByID("CSS")
    }
  }

  /**
   * Candidate host types; getLanguagesToInject still requires that the element's parent is an
   * argument list.
   */
  override fun elementsToInjectIn(): List<Class<out PsiElement>> {
    return listOf(
      PyStringLiteralExpression::class.java,
      PyParenthesizedExpression::class.java,
      PyBinaryExpression::class.java,
      PyCallExpression::class.java,
    )
  }

  /**
   * A purely textual check: `browser.element` matches, but `browser.open` and `browser.element.s`
   * do not.
   */
  private fun isBrowserCall(call: PyCallExpression): Boolean {
    val callee = call.callee as? PyReferenceExpression ?: return false
    val calleeText = callee.text
    if (!calleeText.startsWith("browser.")) return false

    val functionName = calleeText.removePrefix("browser.")
    return functionName in seleneFunctionNames
  }

  /**
   * Accepts a target named after a Selene function in elements.py(i), or a module- or class-level
   * function with such a name in one of the listed files.
   */
  private fun isSeleneSearchFunction(element: PsiElement?): Boolean {
    if (element is PyTargetExpression) {
      val containingFile = element.containingFile
      if (containingFile.name in arrayOf("elements.py", "elements.pyi") && element.name in seleneFunctionNames) {
        return true
      }
    }

    if (element != null && element.hasSearchFunctionScope()) {
      val containingFile = element.containingFile
      if (containingFile.name in arrayOf(
          "jquery_style_selectors.py",
          "jquery_style_selectors.pyi",
          "jquery_style.py",
          "jquery_style.pyi",
          "entity.py",
          "entity.pyi",
        ) && element is PyFunction) {
        val name = element.name ?: return false
        return name.isSeleneSearchName()
      }
    }

    return false
  }

  /**
   * True for module-level and class-level definitions, excluding definitions nested inside
   * functions.
   */
  private fun PsiElement.hasSearchFunctionScope(): Boolean {
    val owner = ScopeUtil.getScopeOwner(this)
    return owner is PyFile || owner is PyClass
  }

  /**
   * A null language, from a non-literal argument or an unregistered language ID, means nothing is
   * injected.
   */
  private fun injectSelectorLanguage(registrar: MultiHostRegistrar, context: PsiElement, language: Language?) {
    if (language == null) return
    val result = PyInjectionUtil.registerStringLiteralInjection(context, registrar, language)
    // A successful but non-strict registration marks the cached injected file with the
    // FRANKENSTEIN_INJECTION flag.
    if (result.isInjected && !result.isStrict) {
      InjectedLanguageUtil.getCachedInjectedFileWithLanguage(context, language)?.putUserData(
        InjectedLanguageUtil.FRANKENSTEIN_INJECTION,
        true
      )
    }
  }

  private fun resolvePossibleSeleneFunction(call: PyCallExpression): PsiElement? {
    val callee = call.callee as? PyReferenceExpression ?: return null
    val text = callee.text

    // Resolution runs only for callees that look like Selene names, so other calls skip the
    // resolve cost.
    if (canBeSeleneSearchName(text)) {
      val context = TypeEvalContext.codeAnalysis(call.project, call.containingFile)
      return callee.getReference(PyResolveContext.defaultContext(context)).resolve()
    }

    return null
  }

  /**
   * Bare `s` and `ss` pass, but other names must be qualified: `page.find` passes, while a bare
   * `find` does not.
   */
  private fun canBeSeleneSearchName(calleeText: String): Boolean {
    if (calleeText == "s" || calleeText == "ss") {
      return true
    }
    return seleneFunctionNames.any { calleeText.endsWith(".${it}") }
  }

  private fun String.isSeleneSearchName(): Boolean {
    return this in seleneFunctionNames
  }
}
