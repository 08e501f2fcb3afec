/*
 * Defines the Selenium framework for Python page objects, offered when the selenium package is
 * installed, and recognises page objects by how their classes are named.
 */
package com.intellij.selenium.python.pageobject

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.selenium.python.isSeleniumPythonAvailable
import com.jetbrains.python.PythonLanguage
import com.jetbrains.python.psi.impl.PyClassImpl

class SeleniumPythonPageObject : PythonPageObjectFramework() {

  override val name: String = "Selenium"
  override val fileExtension: String = "py"
  override val templateName: String = "Selenium Python Page Object.py"
  override val language: Language? = PythonLanguage.INSTANCE

  override fun isAvailable(project: Project): Boolean = isSeleniumPythonAvailable(project)

  override fun isSupportedPageObject(element: PsiElement): Boolean {
    // Accepts only Python class elements whose name ends with Page, such as LoginPage, and rejects
    // a class that has no name.
    return element.language == language && (element is PyClassImpl && element.name?.endsWith("Page") == true)
  }

}
