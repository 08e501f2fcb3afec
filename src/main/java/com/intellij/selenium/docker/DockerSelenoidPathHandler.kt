/*
 * Reports and rewrites the host paths that a Selenoid Docker run configuration depends on.
 * getPaths returns the browsers file and its folder. replacePath updates the model's file path
 * when it matches, and rewrites the mounted folder in the deployment. Both helpers accept either
 * the file path or its folder and normalize the value to one form.
 */
package com.intellij.selenium.docker

import com.intellij.docker.deployment.DockerRunConfig
import com.intellij.docker.deployment.DockerRunConfigurationPathHandler
import com.intellij.openapi.project.Project

object DockerSelenoidPathHandler : DockerRunConfigurationPathHandler() {

  override fun getPaths(project: Project, dockerRunConfig: DockerRunConfig): List<String> {
    val conf = DockerSelenoidRunConfig.wrapIfSelenoid(dockerRunConfig.runConfiguration)
    // A configuration that is not Selenoid, or has no model or file path, reports no paths.
    val model = conf?.findOrCreateModel() ?: return emptyList()
    val browsersJsonPath = model.browsersJsonPath ?: return emptyList()
    if (!browsersJsonPath.endsWith(BROWSERS_JSON_FILE_NAME)) {
      return emptyList()
    }
    // Example: "/a/cfg/browsers.json" yields "/a/cfg/browsers.json" and "/a/cfg".
    return mutableListOf(browsersJsonPath(browsersJsonPath), folderPath(browsersJsonPath))
  }

  override fun replacePath(project: Project, dockerRunConfig: DockerRunConfig, oldPath: String, newPath: String) {
    val conf = DockerSelenoidRunConfig.wrapIfSelenoid(dockerRunConfig.runConfiguration)
    val model = conf?.findOrCreateModel()
    // oldPath may be the file or its folder; both sides are normalized to the file path before
    // comparing, so "/a/cfg" to "/b/cfg" turns "/a/cfg/browsers.json" into "/b/cfg/browsers.json".
    if (model != null && model.browsersJsonPath == browsersJsonPath(oldPath)) {
      model.browsersJsonPath = browsersJsonPath(newPath)
    }
    // The mount is rewritten even when the model did not match.
    replaceMountedPath(dockerRunConfig.deployment, folderPath(oldPath), folderPath(newPath))
  }

  private fun browsersJsonPath(fileOrFolderPath: String): String {
    return if (fileOrFolderPath.endsWith(BROWSERS_JSON_FILE_NAME)) fileOrFolderPath else "$fileOrFolderPath/$BROWSERS_JSON_FILE_NAME"
  }

  private fun folderPath(fileOrFolderPath: String): String {
    // substringBefore cuts at the first occurrence of the name, then drops the trailing slashes.
    return if (fileOrFolderPath.endsWith(BROWSERS_JSON_FILE_NAME)) fileOrFolderPath.substringBefore(BROWSERS_JSON_FILE_NAME).trimEnd('/') else fileOrFolderPath
  }
}
