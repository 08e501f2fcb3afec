/*
 * Marks the keys in SERENITY_PROPERTIES as used, but only inside a file named serenity.properties
 * and only in projects where hasSerenity holds.
 */
package com.intellij.selenium.jvm.serenity

import com.intellij.lang.properties.codeInspection.unused.ImplicitPropertyUsageProvider
import com.intellij.lang.properties.psi.Property

class SerenityPropertiesImplicitUsageProvider : ImplicitPropertyUsageProvider {
  override fun isUsed(property: Property): Boolean {
    if (!hasSerenity(property.project)) {
      return false
    }

    return SERENITY_PROPERTIES.contains(property.key) && property.containingFile.name == SERENITY_CONFIG_NAME
  }
}
