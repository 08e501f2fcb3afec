/*
 * Registers one embedded JSON schema provider with the platform. The provider attaches the bundled
 * Selenoid schema to any file named browsers.json in any letter case.
 */
package com.intellij.selenium.shared.selenoid

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.jetbrains.jsonSchema.extension.JsonSchemaFileProvider
import com.jetbrains.jsonSchema.extension.JsonSchemaProviderFactory
import com.jetbrains.jsonSchema.extension.SchemaType

/**
 * Attaches a JSON schema to `browsers.json` config
 */
class SelenoidJsonSchemaProviderFactory : JsonSchemaProviderFactory {
  /**
   * Each call builds a new provider instance; the provider holds no state, so the instances are
   * interchangeable.
   */
  override fun getProviders(project: Project): List<JsonSchemaFileProvider> = listOf(SelenoidBrowsersJsonSchemaProvider())

  class SelenoidBrowsersJsonSchemaProvider : JsonSchemaFileProvider {
    override fun getName(): String = SeleniumSharedBundle.message("selenoid.1.0.browsers.configuration")

    override fun getSchemaType(): SchemaType = SchemaType.embeddedSchema

    // Only the file name is checked, so "Browsers.JSON" in any directory matches, while
    // "browsers.json5" does not.
    override fun isAvailable(file: VirtualFile): Boolean = SELENOID_CONFIG_NAME.equals(file.name, true)

    // Loads the schema from the plugin's classpath resource as a virtual file.
    override fun getSchemaFile(): VirtualFile? = VfsUtil.findFileByURL(javaClass.getResource("/schemas/selenoid-1.0.json"))
  }
}
