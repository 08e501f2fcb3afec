/*
 * Describes plain Selenium page objects in Kotlin. The framework is offered when Kotlin is
 * installed and WebElement is among the project's libraries. A Kotlin class is recognised as a
 * page object when any of its fields carries the FindBy annotation.
 */
package com.intellij.selenium.kotlin.pageobject

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.SELENIUM_FIND_BY
import com.intellij.selenium.jvm.SELENIUM_WEB_ELEMENT
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElementOfType

class SeleniumKotlinPageObject : JvmPageObjectFramework() {

  override val name: String get() {
    return "Selenium"
  }

  override val language: Language? get() {
    return Language.findLanguageByID("kotlin")
  }

  override val fileExtension: String get() {
    return "kt"
  }

  override val templateName: String get() {
    return "Selenium Kotlin Page Object.kt"
  }

  override fun isAvailable(project: Project): Boolean {
    return Language.findLanguageByID("kotlin") != null && JavaLibraryUtils.hasLibraryClass(project, SELENIUM_WEB_ELEMENT)
  }

  override fun isSupportedPageObject(element: PsiElement): Boolean {
    if (element.language != language) return false

    // A class with no annotated fields, or an element that is not a class, gives false; for
    // example, a class whose only field is an unannotated WebElement is not a page object.
    return element.toUElementOfType<UClass>()?.fields?.any { it.findAnnotation(SELENIUM_FIND_BY) != null } ?: false
  }
}
