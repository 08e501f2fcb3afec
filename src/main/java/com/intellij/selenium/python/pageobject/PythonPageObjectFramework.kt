/*
 * Base for Python page object frameworks that makes a directory's availability depend only on the
 * project it belongs to.
 */
package com.intellij.selenium.python.pageobject

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework

abstract class PythonPageObjectFramework : PageObjectFramework {
  override fun isAvailable(directory: PsiDirectory): Boolean = isAvailable(directory.project)
}
