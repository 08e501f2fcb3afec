/*
 * Describes plain Selenium Java page objects, offered when the project's libraries contain
 * SELENIUM_WEB_ELEMENT. A Java class is recognised as a page object by its annotated fields rather
 * than by its supertypes.
 */
package com.intellij.selenium.jvm.pageobject.java

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.selenium.jvm.SELENIUM_FIND_BY
import com.intellij.selenium.jvm.SELENIUM_WEB_ELEMENT
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElementOfType

internal class SeleniumJavaPageObject : JvmPageObjectFramework() {
  override val name: String = "Selenium"
  override val language: Language get() = JavaLanguage.INSTANCE
  override val fileExtension: String = "java"
  override val templateName: String = "Selenium Java Page Object.java"

  override fun isAvailable(project: Project): Boolean =
    JavaLibraryUtils.hasLibraryClass(project, SELENIUM_WEB_ELEMENT)

  override fun isSupportedPageObject(element: PsiElement): Boolean {
    // Elements in any other language are rejected before the UAST conversion is attempted.
    if (element.language != language) return false

    val uc = element.toUElementOfType<UClass>() ?: return false
    // One field annotated with SELENIUM_FIND_BY is enough; a class with no fields, or with no
    // field carrying that annotation, is rejected.
    return uc.fields.any {
        it.findAnnotation(SELENIUM_FIND_BY) != null
      }

  }
}
