/*
 * Marks a property as used only when its key is a known JDI Light setting and its file is named
 * test.properties. The library must also be visible both in the project and in the module holding
 * that file.
 */
package com.intellij.selenium.jvm.jdi

import com.intellij.lang.properties.codeInspection.unused.ImplicitPropertyUsageProvider
import com.intellij.lang.properties.psi.Property
import com.intellij.openapi.module.ModuleUtilCore

internal class JdiPropertiesImplicitUsageProvider : ImplicitPropertyUsageProvider {
  override fun isUsed(property: Property): Boolean {
    if (!hasJdiLight(property.project)) return false
    val file = property.containingFile ?: return false

    if (property.key !in JDI_PROPERTIES) return false
    if (property.containingFile.name != "test.properties") return false
    val module = ModuleUtilCore.findModuleForFile(file) ?: return false

    return hasJdiLight(module)
  }
}
