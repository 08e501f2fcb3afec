/*
 * Marks a property as implicitly used only when the project has Allure, its key is in
 * ALLURE_PROPERTIES, and its file is named ALLURE_CONFIG_NAME; in every other case it returns
 * false.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.lang.properties.codeInspection.unused.ImplicitPropertyUsageProvider
import com.intellij.lang.properties.psi.Property

internal class AllurePropertiesImplicitUsageProvider: ImplicitPropertyUsageProvider {
  override fun isUsed(property: Property): Boolean {
    val project = property.project
    if (!hasAllure(project)) {
      return false
    }
    if (property.key in ALLURE_PROPERTIES && property.containingFile.name == ALLURE_CONFIG_NAME) {
      return true
    }
    return false
  }
}
