/*
 * Persistent settings for a Selenoid Docker run: the path to browsers.json, the local and remote
 * ports (both 4444 by default), and the local and remote output paths. They are stored through
 * BaseState, so a value equal to its default counts as default state.
 */
package com.intellij.selenium.docker

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredPropertyBase
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

class DockerSelenoidModel : BaseState() {
  var browsersJsonPath by notNullString()
  var localPort by property(DEFAULT_PORT)
  var remotePort by property(DEFAULT_PORT)
  var videoOutputLocalPath by notNullString("video")
  var logOutputLocalPath by notNullString()
  var logOutputRemotePath by notNullString("/opt/selenoid/logs")

  /**
   * Returns null for an empty path, a path that is not an existing regular file, or one the local
   * file system cannot find. Separators are converted to the platform form before the check.
   */
  fun browsersJsonFile(): VirtualFile? = browsersJsonPath.takeIf { it.isNotEmpty() }?.let {
    File(FileUtil.toSystemDependentName(it)).takeIf { it.exists() && it.isFile }?.let {
      LocalFileSystem.getInstance().findFileByIoFile(it)
    }
  }

  // A value equal to the default is treated as the default state
  private fun notNullString(defaultValue: String = ""): StoredPropertyBase<String> =
      property(defaultValue) { it == defaultValue }

  companion object {
    const val DEFAULT_PORT = 4444
  }
}
