/*
 * Supplies only the Java-specific name, language, extension and template for Selenide page
 * objects. Availability and any other behaviour come from the shared SelenideJvmPageObject base
 * class.
 */
package com.intellij.selenium.jvm.pageobject.java

import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.selenium.jvm.pageobject.SelenideJvmPageObject

internal class SelenideJavaPageObject : SelenideJvmPageObject() {
  override val name: String = "Selenide"
  override val language: Language = JavaLanguage.INSTANCE
  override val fileExtension: String = "java"
  override val templateName: String = "Selenide Java Page Object.java"
}
