/*
 * Describes a Groovy page object framework named Custom that generates .groovy files from a fixed
 * template and adds no page detection of its own.
 */
package com.intellij.selenium.jvm.pageobject.groovy

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.selenium.jvm.SELENIUM_WEB_ELEMENT
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework

class CustomGroovyPageObject : JvmPageObjectFramework() {

  override val language
    get() = Language.findLanguageByID("Groovy")

  override val name: String = "Custom"

  /**
   * Offered only when the Groovy language is registered and the Selenium web element class is
   * among the project's library classes.
   */
  override fun isAvailable(project: Project): Boolean = language != null && JavaLibraryUtils.hasLibraryClass(project, SELENIUM_WEB_ELEMENT)

  override val fileExtension: String = "groovy"

  override val templateName = "Custom Groovy Page Object.groovy"
}
