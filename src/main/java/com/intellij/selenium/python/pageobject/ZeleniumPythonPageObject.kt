/*
 * Defines the Zelenium framework for Python page objects, with its own template, offered only when
 * the zelenium package is installed in a project module's SDK.
 */
package com.intellij.selenium.python.pageobject

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.selenium.python.isZeleniumPythonAvailable
import com.jetbrains.python.PythonLanguage

class ZeleniumPythonPageObject : PythonPageObjectFramework() {

  override val name: String = "Zelenium"
  override val fileExtension: String = "py"
  override val templateName: String = "Zelenium Python Page Object.py"
  override val language: Language? = PythonLanguage.INSTANCE

  override fun isAvailable(project: Project): Boolean = isZeleniumPythonAvailable(project)

}
