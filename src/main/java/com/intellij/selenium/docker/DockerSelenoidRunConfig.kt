/*
 * Treats a Docker deploy-to-server run configuration as a Selenoid one when its deployment source
 * is the Docker image type. A DockerSelenoidModel is kept on the run configuration as copyable
 * user data under one key, and the wrapper reads and writes it there. wrapIfSelenoid checks the
 * source type and, by default, that a model is attached, so attachModel or findOrCreateModel must
 * run first for the default check to succeed. createCompatibleRunnerAndConfigurationSettings
 * builds new settings from a browsers JSON file. It patches the deployment, creates the settings,
 * attaches the model and names them, in that order.
 */
package com.intellij.selenium.docker

import com.intellij.docker.DockerDeploymentConfiguration
import com.intellij.docker.DockerRunConfigurationCreator
import com.intellij.docker.deployment.DockerRunConfig
import com.intellij.docker.deploymentSource.DockerImageDeploymentSourceType
import com.intellij.docker.deploymentSource.DockerSingletonDeploymentSourceType
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.json.psi.JsonFile
import com.intellij.openapi.util.Key
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.remoteServer.impl.configuration.deployment.DeployToServerRunConfiguration
import com.intellij.selenium.docker.i18n.SeleniumDockerBundle
import org.jetbrains.annotations.NonNls

class DockerSelenoidRunConfig private constructor(
  runConfig: DeployToServerRunConfiguration<*, *>,
  deployment: DockerDeploymentConfiguration,
  sourceType: DockerSingletonDeploymentSourceType,
) : DockerRunConfig(runConfig, deployment, sourceType) {

  /**
   * True only when the file has a virtual file and an attached model whose browsersJsonPath equals
   * that path exactly. A missing model or a file with no virtual file gives false.
   */
  fun isForBrowsersConfigFile(jsonFile: JsonFile): Boolean {
    val path = jsonFile.virtualFile?.path ?: return false
    val model = findModel(runConfiguration)
    return model?.browsersJsonPath == path
  }

  /**
   * Attaches an empty model on first call, so later calls and findModel return that same instance.
   */
  fun findOrCreateModel(): DockerSelenoidModel {
    var model = findModel(runConfiguration)
    if (model == null) {
      model = DockerSelenoidModel()
      runConfiguration.putCopyableUserData(KEY_SELENOID_MODEL, model)
    }
    return model
  }

  companion object {

    @NonNls
    private const val BASE_IMAGE = "aerokube/selenoid:latest-release"
    const val BASE_IMAGE_PREFIX = "aerokube/selenoid:"
    const val VIDEO_RECORDER_IMAGE_PREFIX = "selenoid/video-recorder:"
    const val SELENOID_UI_IMAGE_PREFIX = "aerokube/selenoid-ui:"

    /**
     * The key name is the model class name, and every lookup and attach in this class goes through
     * this one key.
     */
    private val KEY_SELENOID_MODEL: Key<DockerSelenoidModel> = Key<DockerSelenoidModel>(DockerSelenoidModel::class.java.name)

    @JvmStatic
    fun wrapIfSelenoid(settings: RunnerAndConfigurationSettings): DockerSelenoidRunConfig? {
      // Settings whose configuration is not a deploy-to-server configuration give null.
      val config = settings.configuration as? DeployToServerRunConfiguration<*, *> ?: return null
      return wrapIfSelenoid(config)
    }

    /**
     * [requireAttachedModel] indicates whether model presence is a must for
     * [wrapIfSelenoid] to recognize the run config.
     */
    @JvmStatic
    @JvmOverloads
    fun wrapIfSelenoid(
      runConfig: DeployToServerRunConfiguration<*, *>,
      requireAttachedModel: Boolean = true,
    ): DockerSelenoidRunConfig? = wrapImpl(runConfig) { _runConfig, deployment, sourceType ->
      when {
        // Only the Docker image deployment source qualifies, and other source types are rejected
        // before the model is checked.
        sourceType != DockerImageDeploymentSourceType.getInstance() -> null
        // With the default of true, a configuration without an attached model is not recognized.
        // Passing false lets a configuration be wrapped before any model is attached.
        requireAttachedModel && findModel(_runConfig) == null -> null
        else -> DockerSelenoidRunConfig(runConfig, deployment, sourceType)
      }
    }

    @JvmStatic
    fun attachModel(runConfig: DeployToServerRunConfiguration<*, *>, model: DockerSelenoidModel) {
      runConfig.putCopyableUserData(KEY_SELENOID_MODEL, model)
    }

    @JvmStatic
    fun createCompatibleRunnerAndConfigurationSettings(
      dockerDelegate: DockerRunConfigurationCreator,
      jsonFile: JsonFile,
      targetDockerServer: RemoteServer<*>?,
    ): RunnerAndConfigurationSettings {
      val model = DockerSelenoidModel().apply {
        // Records which browsers JSON file this run configuration serves; isForBrowsersConfigFile
        // later compares against this path.
        browsersJsonPath = jsonFile.virtualFile?.path ?: ""
      }
      val deployment = DockerDeploymentConfiguration().apply {
        theOnlyImageTag = BASE_IMAGE
      }

      // Patching before createConfiguration means the deployment handed to the creator already
      // carries the Selenoid changes.
      DockerSelenoidPatcher(dockerDelegate.project, model).patchDeployment(deployment)

      val type = DockerImageDeploymentSourceType.getInstance()
      val settings = dockerDelegate.createConfiguration(type.getSingletonSource(), deployment, targetDockerServer)
      // Attaching the model here is what lets the default wrapIfSelenoid check below recognize the
      // new settings.
      attachModel(settings.configuration as DeployToServerRunConfiguration<*, *>, model)
      settings.name = dockerDelegate.suggestConfigurationName(
        SeleniumDockerBundle.message("selenium.docker.run.config.name"))

      // Runs only when JVM assertions are enabled, and confirms that the image source plus the
      // attached model make the settings wrappable.
      assert(wrapIfSelenoid(settings) != null)
      return settings
    }

    /**
     * Returns null when no model has been attached.
     */
    internal fun findModel(runConfig: DeployToServerRunConfiguration<*, *>): DockerSelenoidModel? {
      return runConfig.getCopyableUserData(KEY_SELENOID_MODEL)
    }
  }
}
