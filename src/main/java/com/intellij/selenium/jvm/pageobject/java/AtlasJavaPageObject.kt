/*
 * Registers Atlas as a Java page object framework by overriding the name, language, file extension
 * and template name of JvmPageObjectFramework. It reports itself available only when the project's
 * libraries contain the ATLAS_MARKER class.
 */
package com.intellij.selenium.jvm.pageobject.java

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.selenium.jvm.atlas.ATLAS_MARKER
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework

internal class AtlasJavaPageObject : JvmPageObjectFramework() {
  override val name: String = "Atlas"
  override val language: Language get() = JavaLanguage.INSTANCE
  override val fileExtension: String = "java"
  override val templateName: String = "Atlas Java Page Object.java"

  override fun isAvailable(project: Project): Boolean =
    JavaLibraryUtils.hasLibraryClass(project, ATLAS_MARKER)
}
