/*
 * Resolves the browsers.json file named by a Selenoid model, checks that it exists and is a
 * regular file, turns it into JSON PSI and reads its image names through a per-file cache. A file
 * that is missing, unreadable or not parseable as JSON raises IOException with a localized
 * message.
 */
package com.intellij.selenium.docker

import com.intellij.json.JsonLanguage
import com.intellij.json.psi.JsonFile
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.CachedValuesManager
import com.intellij.selenium.docker.i18n.SeleniumDockerBundle.message
import java.io.IOException

const val BROWSERS_JSON_FILE_NAME = "browsers.json"

@Throws(IOException::class)
fun validateBrowserJsonFile(file: VirtualFile?): VirtualFile {
  if (file == null) {
    throw IOException(message("browsers.config.json.error.cant.find"))
  }
  return file.takeIf { it.exists() && !it.isDirectory }
      ?: throw IOException(message("browsers.config.json.error.cant.read", file.path))
}

@Throws(IOException::class)
fun findBrowserImages(project: Project, model: DockerSelenoidModel): List<String> {
  // An unset or missing path yields an empty list rather than an error.
  val file = model.browsersJsonFile() ?: return emptyList()
  val jsonFile = asBrowsersJsonFile(project, validateBrowserJsonFile(file))
      ?: throw IOException(message("browsers.config.json.error.cant.parse", file.path))
  // PSI is read under a read action, and the cached list is stored on the JSON file itself.
  return ReadAction.compute<List<String>, Throwable> {
    CachedValuesManager.getCachedValue(jsonFile, BrowserImagesProvider(jsonFile))
  }
}

/**
 * Returns null unless the name is exactly browsers.json and the PSI file's language is JSON.
 */
fun asBrowsersJsonFile(project: Project, file: VirtualFile): JsonFile? =
    if (file.name != BROWSERS_JSON_FILE_NAME) null
    else PsiManager.getInstance(project).findFile(file)?.takeIf { it.language == JsonLanguage.INSTANCE } as? JsonFile
