/*
 * Describes a Java page object choice named Custom that has its own template. It is offered
 * whenever the project's libraries hold SELENIUM_WEB_ELEMENT, the same class
 * SeleniumJavaPageObject checks, so both report available in the same projects.
 */
package com.intellij.selenium.jvm.pageobject.java

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.selenium.jvm.SELENIUM_WEB_ELEMENT
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework

internal class CustomJavaPageObject : JvmPageObjectFramework() {
  override val name: String = "Custom"
  override val language: Language get() = JavaLanguage.INSTANCE
  override val fileExtension: String = "java"
  override val templateName: String = "Custom Java Page Object.java"

  override fun isAvailable(project: Project): Boolean =
    JavaLibraryUtils.hasLibraryClass(project, SELENIUM_WEB_ELEMENT)
}
