/*
 * Adjusts a Docker deployment so a Selenoid container can run. It maps the model's local port to
 * its container port, mounts the Docker socket and the browsers configuration folder, and sets
 * which images to pull before the run. A binding is added only when none exists for the same
 * container port or path, so existing bindings win and repeated patching adds no duplicates. On
 * Windows, host paths are rewritten into a slash-separated form before they are mounted.
 */
package com.intellij.selenium.docker

import com.intellij.docker.DockerDeploymentConfiguration
import com.intellij.docker.agent.settings.DockerPortBindingImpl
import com.intellij.docker.agent.settings.DockerVolumeBindingImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SystemInfo
import com.intellij.selenium.docker.DockerSelenoidRunConfig.Companion.BASE_IMAGE_PREFIX
import com.intellij.selenium.docker.DockerSelenoidRunConfig.Companion.SELENOID_UI_IMAGE_PREFIX
import com.intellij.selenium.docker.DockerSelenoidRunConfig.Companion.VIDEO_RECORDER_IMAGE_PREFIX

internal class DockerSelenoidPatcher(private val project: Project, private val model: DockerSelenoidModel) {

  companion object {
    /**
     * The socket is mounted from the same path on the host; on Windows sanitizeLocalPath turns the
     * host side into "//var/run/docker.sock".
     */
    private const val DOCKER_SOCK = "/var/run/docker.sock"

    private fun ensureContainerPathIsMapped(
      deployment: DockerDeploymentConfiguration,
      localPath: String,
      containerPath: String,
      readOnly: Boolean = false
    ) {
      // Only the container path is compared, so an existing binding that points at a different
      // host folder is kept and localPath is dropped.
      val isFound = deployment.volumeBindings.any { it.containerPath == containerPath }
      if (!isFound) {
        deployment.volumeBindings.add(DockerVolumeBindingImpl().also {
          it.hostPath = localPath
          it.containerPath = containerPath
          it.isEditable = !readOnly
        })
      }
    }

    private fun ensureRemotePortIsMapped(deployment: DockerDeploymentConfiguration, localPort: Int, remotePort: Int) {
      // Only the container port is compared: if remotePort is already published on any host port,
      // localPort is not applied.
      val isFound = deployment.portBindings.any { it.containerPort == remotePort }
      if (!isFound) {
        deployment.portBindings.add(DockerPortBindingImpl().also {
          it.containerPort = remotePort
          it.hostPort = localPort
        })
      }
    }

    /**
     * Example on Windows: "C:\work\cfg" becomes "c:/work/cfg", and a single-slash path "/x"
     * becomes "//x". Paths that already start with "//" are left alone. Only an uppercase drive
     * letter is lowercased.
     */
    private fun sanitizeLocalPath(path: String): String {
      if (!SystemInfo.isWindows) {
        return path
      }
      var result = path
      result = result.replace("\\", "/")
      result = result.replace("^[A-Z]:".toRegex()) { it.value.lowercase() }
      if (result.startsWith("/") && !result.startsWith("//")) {
        result = "/$result"
      }
      return result
    }
  }

  fun patchDeployment(deployment: DockerDeploymentConfiguration) {
    patchPortMappings(deployment)
    patchVolumes(deployment)
  }

  /**
   * Pulls the browser images from findBrowserImages, plus the video recorder and UI images with
   * the same tag as the Selenoid image. If there is no Selenoid image at all, only the browser
   * images are pulled.
   */
  fun patchImplicitImages(deployment: DockerDeploymentConfiguration) {
    val images = findBrowserImages(project, model).toMutableList()
    // The first tag that starts with the prefix decides the tag, e.g. prefix plus "1.10.0" gives
    // utility images tagged "1.10.0".
    val selenoidImage = deployment.separateImageTags.find { it.startsWith(BASE_IMAGE_PREFIX) }
    if (selenoidImage == null) {
      // an untagged selenoid image implies the "latest" tag
      val selenoidImageWithoutTag = BASE_IMAGE_PREFIX.removeSuffix(":")
      if (deployment.separateImageTags.any { it == selenoidImageWithoutTag }) {
        addUtilityImages(images, "latest")
      }
    } else {
      addUtilityImages(images, selenoidImage.removePrefix(BASE_IMAGE_PREFIX))
    }

    // This replaces any earlier pull list rather than appending to it.
    deployment.imagesToPullBeforeRun = images
  }

  private fun addUtilityImages(images: MutableList<String>, tag: String) {
    images.add("$VIDEO_RECORDER_IMAGE_PREFIX$tag")
    images.add("$SELENOID_UI_IMAGE_PREFIX$tag")
  }

  private fun patchVolumes(deployment: DockerDeploymentConfiguration) {
    ensureContainerPathIsMapped(deployment, sanitizeLocalPath(DOCKER_SOCK), DOCKER_SOCK)
    // Without a browsers file, only the socket is mounted. With one, its parent folder is mounted
    // read-only at /etc/selenoid/.
    val file = model.browsersJsonFile()
    if (file != null) {
      val parent = file.parent
      ensureContainerPathIsMapped(deployment, sanitizeLocalPath(parent.path), "/etc/selenoid/", true)
    }
  }

  private fun patchPortMappings(deployment: DockerDeploymentConfiguration) {
    ensureRemotePortIsMapped(deployment, model.localPort, model.remotePort)
  }
}
