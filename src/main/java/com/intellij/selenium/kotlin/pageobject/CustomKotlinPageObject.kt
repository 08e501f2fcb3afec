/*
 * Offers a generic Kotlin page object template whenever the Kotlin language is installed and
 * Selenium's WebElement class is among the project's libraries. Unlike the other Kotlin frameworks
 * here, it overrides neither page object detection nor ordering, so those come from its base
 * class.
 */
package com.intellij.selenium.kotlin.pageobject

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.selenium.jvm.SELENIUM_WEB_ELEMENT
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework

class CustomKotlinPageObject : JvmPageObjectFramework() {
  override val name: String get() {
    return "Custom"
  }

  override val language: Language? get() {
    return Language.findLanguageByID("kotlin")
  }

  override val fileExtension: String get() {
    return "kt"
  }

  override val templateName: String get() {
    return "Custom Kotlin Page Object.kt"
  }

  override fun isAvailable(project: Project): Boolean {
    return Language.findLanguageByID("kotlin") != null && JavaLibraryUtils.hasLibraryClass(project, SELENIUM_WEB_ELEMENT)
  }
}
