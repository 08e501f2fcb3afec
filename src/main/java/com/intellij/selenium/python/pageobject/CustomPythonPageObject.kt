/*
 * Registers a Python page object framework called Custom that creates files from its own template
 * and is offered only when the selenium package is installed in a project module's SDK.
 */
package com.intellij.selenium.python.pageobject

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.selenium.python.isSeleniumPythonAvailable
import com.jetbrains.python.PythonLanguage

class CustomPythonPageObject : PythonPageObjectFramework() {

  override val name: String = "Custom"
  override val fileExtension: String = "py"
  override val templateName: String = "Custom Python Page Object.py"
  override val language: Language? = PythonLanguage.INSTANCE

  override fun isAvailable(project: Project): Boolean = isSeleniumPythonAvailable(project)

}
