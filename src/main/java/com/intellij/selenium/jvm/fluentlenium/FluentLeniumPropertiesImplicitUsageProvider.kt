/*
 * Treats a property as used when the project has FluentLenium and the key is one of the known
 * configuration keys.
 */
package com.intellij.selenium.jvm.fluentlenium

import com.intellij.lang.properties.codeInspection.unused.ImplicitPropertyUsageProvider
import com.intellij.lang.properties.psi.Property

class FluentLeniumPropertiesImplicitUsageProvider : ImplicitPropertyUsageProvider {
  override fun isUsed(property: Property): Boolean {
    if (!hasFluentLenium(property.project)) {
      return false
    }
    if (FLUENTLENIUM_CONFIG_PROPERTIES.contains(property.key)) {
      val file = property.containingFile
      // Only the file name is compared, so a fluentlenium.properties file in any directory counts.
      if (file.name == FLUENTLENIUM_CONFIG) {
        return true
      }
    }
    return false
  }
}
