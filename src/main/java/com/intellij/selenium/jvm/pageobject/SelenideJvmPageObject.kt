/*
 * Base for Selenide page-object frameworks in a JVM language that subclasses supply. A class
 * counts as a page object when any field's type is SELENIDE_ELEMENT. Such a field yields a
 * selector only when it is initialised by a call to $ (CSS) or $x (XPath) with a single
 * string-literal argument.
 */
package com.intellij.selenium.jvm.pageobject

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.SELENIDE_ELEMENT
import com.intellij.selenium.jvm.selenide.hasSelenide
import com.intellij.selenium.shared.pageobject.PageElementSelector
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UField
import org.jetbrains.uast.ULiteralExpression
import org.jetbrains.uast.UastCallKind
import org.jetbrains.uast.toUElementOfType

abstract class SelenideJvmPageObject : JvmPageObjectFramework() {
  /**
   * Unavailable whenever the subclass supplies no language.
   */
  override fun isAvailable(project: Project): Boolean = language != null && hasSelenide(project)

  override fun isSupportedPageObject(element: PsiElement): Boolean {
	if (element.language != language) return false
	val uClass = element.toUElementOfType<UClass>() ?: return false
	return uClass.fields.any { it.typeReference?.qualifiedName == SELENIDE_ELEMENT }
  }

  override fun getSelector(element: PsiElement): PageElementSelector? {
	if (element.language != language) return null
	val uField = element.toUElementOfType<UField>() ?: return null
	if (uField.typeReference?.qualifiedName != SELENIDE_ELEMENT) return null
	val fieldInitializer = uField.uastInitializer ?: return null
	if (fieldInitializer !is UCallExpression) return null
	// Only plain method calls count, so constructor calls and other call kinds give no selector.
	if (!fieldInitializer.kind.equals(UastCallKind.METHOD_CALL)) return null
	// A single argument that is not a string literal, such as a variable, gives null here rather
	// than falling through to the $x check.
	if (fieldInitializer.methodName == "$" && fieldInitializer.valueArgumentCount == 1) {
	  return fieldInitializer.valueArguments.first().let { literal ->
		if (literal is ULiteralExpression && literal.isString) PageElementSelector(literal.value as String, LocatorType.CSS)
		else null
	  }
	}
	if (fieldInitializer.methodName == "\$x" && fieldInitializer.valueArgumentCount == 1) {
	  return fieldInitializer.valueArguments.first().let { literal ->
		if (literal is ULiteralExpression && literal.isString) PageElementSelector(literal.value as String, LocatorType.XPATH)
		else null
	  }
	}
	return null
  }


}
