/*
 * Registers JSON schemas for Selenium Grid 3.0 hub and node configuration files, with each schema
 * loaded from a resource bundled with the plugin. The factory returns the same two providers for
 * every project. Each provider decides whether it applies using only the file's name, and the icon
 * provider uses the same name checks. Changing the accepted names here therefore changes both
 * schema validation and the file icon.
 */
package com.intellij.selenium.shared.seleniumhq

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.jetbrains.jsonSchema.extension.JsonSchemaFileProvider
import com.jetbrains.jsonSchema.extension.JsonSchemaProviderFactory
import com.jetbrains.jsonSchema.extension.SchemaType

class SeleniumGridJsonSchemaProviderFactory : JsonSchemaProviderFactory {

  override fun getProviders(project: Project): List<JsonSchemaFileProvider> =
    listOf(
      SeleniumHubJsonSchemaProvider(),
      SeleniumNodeJsonSchemaProvider()
    )

  /**
   * Applies the bundled hub schema to any file whose name passes isHubConfig, whatever directory
   * it is in.
   */
  private class SeleniumHubJsonSchemaProvider : JsonSchemaFileProvider {

    override fun getName(): String = SeleniumSharedBundle.message("selenium.grid.3.0.hub.configuration")

    override fun getSchemaType(): SchemaType = SchemaType.embeddedSchema

    override fun isAvailable(file: VirtualFile): Boolean = isHubConfig(file.name)

    override fun getSchemaFile(): VirtualFile? =
      VfsUtil.findFileByURL(javaClass.getResource("/schemas/selenium-grid-hub-3.0.json"))

  }

  /**
   * Node counterpart of the hub provider, with the same matching by name alone.
   */
  private class SeleniumNodeJsonSchemaProvider : JsonSchemaFileProvider {

    override fun getName(): String = SeleniumSharedBundle.message("selenium.grid.3.0.node.configuration")

    override fun getSchemaType(): SchemaType = SchemaType.embeddedSchema

    override fun isAvailable(file: VirtualFile): Boolean = isNodeConfig(file.name)

    override fun getSchemaFile(): VirtualFile? =
      VfsUtil.findFileByURL(javaClass.getResource("/schemas/selenium-grid-node-3.0.json"))

  }

  /**
   * Each file kind accepts two exact spellings, compared case-insensitively against the whole file
   * name.
   */
  companion object {

    private const val SELENIUM_HUB_CONFIG = "hubConfig.json"
    private const val SELENIUM_HUB_CONFIG_ALT = "hub-config.json"
    private const val SELENIUM_NODE_CONFIG = "nodeConfig.json"
    private const val SELENIUM_NODE_CONFIG_ALT = "node-config.json"

    /**
     * "HUBCONFIG.JSON" matches because the comparison ignores case, but "hubConfig.json.bak" and
     * "prod-hub-config.json" do not, since a prefix or suffix breaks full equality.
     */
    fun isHubConfig(fileName: String) = SELENIUM_HUB_CONFIG.equals(fileName, true)
                                        || SELENIUM_HUB_CONFIG_ALT.equals(fileName, true)

    fun isNodeConfig(fileName: String) = SELENIUM_NODE_CONFIG.equals(fileName, true)
                                         || SELENIUM_NODE_CONFIG_ALT.equals(fileName, true)

  }

}
