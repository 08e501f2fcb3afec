/*
 * Helpers that detect the Serenity library on the project classpath and read an issue-link
 * template from Serenity properties files.
 */
package com.intellij.selenium.jvm.serenity

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.selenium.jvm.seleniumhq.collectConfigDirectories

fun hasSerenity(project: Project): Boolean = JavaLibraryUtils.hasLibraryClass(project, SERENITY_MARKER_CLASS)

fun getSerenityIssueLinkTemplate(module: Module, configKey: String): String? {
  val modulePropertiesFiles = getSerenityConfigFiles(module).toList()
  // Module config directories take priority: if any such file is found there, the project-wide
  // search is skipped, even when none of those files holds a non-blank value.
  if (modulePropertiesFiles.isNotEmpty()) {
    return modulePropertiesFiles.asSequence()
      .flatMap { it.findPropertiesByKey(configKey).asSequence() }
      .firstOrNull { !it.value.isNullOrBlank() }
      ?.value
  }

  val scope = GlobalSearchScope.projectScope(module.project)
  // As a fallback, every file with that name in project scope is checked, and the first non-blank
  // value found wins.
  val fallbackFiles = FilenameIndex.getFilesByName(module.project, SERENITY_CONFIG_NAME, scope)
  return fallbackFiles
    .asSequence()
    .filterIsInstance<PropertiesFile>()
    .flatMap { it.findPropertiesByKey(configKey).asSequence() }
    .firstOrNull { !it.value.isNullOrBlank() }
    ?.value
}

/**
 * Only the direct files of each config directory are checked, not its subdirectories.
 */
private fun getSerenityConfigFiles(module: Module): Sequence<PropertiesFile> {
  return collectConfigDirectories(module)
    .asSequence()
    .flatMap { it.files.asSequence() }
    .filterIsInstance<PropertiesFile>()
    .filter { it.name == SERENITY_CONFIG_NAME }
}
