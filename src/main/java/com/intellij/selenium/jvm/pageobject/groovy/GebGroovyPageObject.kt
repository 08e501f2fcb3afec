/*
 * Describes the Geb page object framework for Groovy, which supplies only a template and the
 * groovy extension. It is offered when Groovy is registered and Geb's Locator class is in the
 * project's libraries.
 */
package com.intellij.selenium.jvm.pageobject.groovy

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework

class GebGroovyPageObject : JvmPageObjectFramework() {

  override val language
    get() = Language.findLanguageByID("Groovy")

  override val name: String = "Geb"

  override fun isAvailable(project: Project): Boolean = language != null && JavaLibraryUtils.hasLibraryClass(project, "geb.navigator.Locator")

  override val fileExtension: String = "groovy"

  override val templateName = "Geb Groovy Page Object.groovy"
}
