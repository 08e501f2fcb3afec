/*
 * Describes JDI Light Java page objects that use the JDI Java template. It reports itself
 * available when hasJdiLight returns true for the project, and leaves all other behaviour
 * inherited.
 */
package com.intellij.selenium.jvm.pageobject.java

import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.selenium.jvm.jdi.hasJdiLight
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework

internal class JdiJavaPageObject : JvmPageObjectFramework() {
  override val name: String = "JDI Light"
  override val language: Language get() = JavaLanguage.INSTANCE
  override val fileExtension: String = "java"
  override val templateName: String = "JDI Java Page Object.java"

  override fun isAvailable(project: Project): Boolean =
    hasJdiLight(project)
}
