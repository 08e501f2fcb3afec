/*
 * Supplies one embedded JSON schema, loaded from the plugin's classpath, for the Allure categories
 * configuration file. The factory returns a single provider bound to the project. That provider
 * accepts a file only when its name matches exactly and hasAllure reports Allure for the project.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.jetbrains.jsonSchema.extension.JsonSchemaFileProvider
import com.jetbrains.jsonSchema.extension.JsonSchemaProviderFactory
import com.jetbrains.jsonSchema.extension.SchemaType

internal class AllureJsonSchemaProviderFactory: JsonSchemaProviderFactory {
  override fun getProviders(project: Project): List<JsonSchemaFileProvider> {
    return listOf(AllureCategoriesJsonSchemaProvider(project))
  }

  class AllureCategoriesJsonSchemaProvider(private val project: Project) : JsonSchemaFileProvider {
    override fun getName(): String {
      return SeleniumJvmBundle.message("allure.framework.2.0.categories.configuration")
    }

    override fun getSchemaType(): SchemaType {
      return SchemaType.embeddedSchema
    }

    override fun isAvailable(file: VirtualFile): Boolean {
      // Because of the short-circuit, the read action and hasAllure run only for files with the
      // matching name.
      return file.name == ALLURE_CATEGORIES_CONFIG_NAME && ReadAction.compute<Boolean, RuntimeException> { hasAllure(project) }
    }

    override fun getSchemaFile(): VirtualFile? {
      // The schema is resolved from a resource path rather than a project file, so it does not
      // depend on project contents.
      return VfsUtil.findFileByURL(javaClass.getResource("/schemas/allure-2.0.json"))
    }

  }

}
