/*
 * Gives the Allure icon to allure.properties and categories.json files in projects where hasAllure
 * holds. Every other element, and every element of a project without Allure, gets null, so other
 * icon providers decide.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.ide.IconProvider
import com.intellij.json.psi.JsonFile
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.openapi.util.Iconable
import com.intellij.psi.PsiElement
import icons.SeleniumSharedIcons
import javax.swing.Icon

class AllureIconProvider : IconProvider() {

  override fun getIcon(element: PsiElement, @Iconable.IconFlags flags: Int): Icon? {
    if (!hasAllure(element.project)) {
      return null
    }
    if (element is PropertiesFile) {
      // The virtualFile check skips PSI files with no backing file, and only a file parsed as
      // properties matches this name.
      if (element.virtualFile != null && element.name == ALLURE_CONFIG_NAME) {
        return SeleniumSharedIcons.Allure
      }
    }
    else if (element is JsonFile) {
      // Only a file parsed as JSON can match categories.json here.
      if (element.virtualFile != null && element.name == ALLURE_CATEGORIES_CONFIG_NAME) {
        return SeleniumSharedIcons.Allure
      }
    }
    return null
  }
}
