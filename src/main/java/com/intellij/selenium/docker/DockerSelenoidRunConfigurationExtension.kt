/*
 * Hooks Selenoid handling into deploy-to-server run configurations. Most hooks first wrap the
 * configuration with DockerSelenoidRunConfig and return early when that gives null. The model
 * attached to the configuration is the shared state: readExternal attaches a deserialized one,
 * while writeExternal, the settings editor and validation read it. patchDeploymentTask applies it
 * to the task's Docker deployment. isApplicableFor accepts image-sourced configurations without a
 * model, whereas the other wrapping hooks use the default check that requires one.
 */
package com.intellij.selenium.docker

import com.intellij.docker.DockerDeploymentConfiguration
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.util.Disposer
import com.intellij.remoteServer.impl.configuration.deployment.DeployToServerRunConfiguration
import com.intellij.remoteServer.impl.configuration.deployment.DeployToServerRunConfigurationExtension
import com.intellij.remoteServer.runtime.deployment.DeploymentTask
import com.intellij.selenium.docker.i18n.SeleniumDockerBundle
import com.intellij.util.getOrCreate
import com.intellij.util.xmlb.XmlSerializer
import org.jdom.Element
import java.io.IOException
import javax.swing.JComponent

class DockerSelenoidRunConfigurationExtension : DeployToServerRunConfigurationExtension() {

  override fun isApplicableFor(configuration: DeployToServerRunConfiguration<*, *>): Boolean {
    // The model is not required here, so a configuration can count as applicable before
    // readExternal or attachModel has attached a model.
    val requireAttachedModel = false
    return DockerSelenoidRunConfig.wrapIfSelenoid(configuration, requireAttachedModel) != null
  }

  override fun isEnabledFor(
    applicableConfiguration: DeployToServerRunConfiguration<*, *>,
    runnerSettings: RunnerSettings?,
  ): Boolean {
    return true
  }

  override fun patchCommandLine(
    configuration: DeployToServerRunConfiguration<*, *>,
    runnerSettings: RunnerSettings?,
    cmdLine: GeneralCommandLine,
    runnerId: String,
  ) {
    throw UnsupportedOperationException()
  }

  override fun patchDeploymentTask(configuration: DeployToServerRunConfiguration<*, *>, deploymentTask: DeploymentTask<*>) {
    val config = DockerSelenoidRunConfig.wrapIfSelenoid(configuration) ?: return

    val model = config.findOrCreateModel()
    val deployment = deploymentTask.configuration as DockerDeploymentConfiguration
    val project = deploymentTask.project
    val patcher = DockerSelenoidPatcher(project, model)
    // This runs on the task's own deployment at deployment time, so model changes made in the
    // editor since creation are applied here.
    patcher.patchDeployment(deployment)
    patcher.patchImplicitImages(deployment)
  }

  override fun getEditorTitle(): String = SeleniumDockerBundle.message("selenium.docker.extension.title")

  override fun <P : DeployToServerRunConfiguration<*, *>> createEditor(configuration: P): SettingsEditor<P>? {
    val config = DockerSelenoidRunConfig.wrapIfSelenoid(configuration) ?: return null
    return object : SettingsEditor<P>() {
      /**
       * Registering the delegate with this editor as its parent disposes it together with the
       * settings editor.
       */
      private val delegate = DockerSelenoidModelEditor().also { Disposer.register(this, it) }

      override fun createEditor(): JComponent = delegate.component

      /**
       * Apply and reset both act on the model attached to the wrapped configuration, not on the
       * runConfig parameter.
       */
      override fun applyEditorTo(runConfig: P) = delegate.applyTo(config.findOrCreateModel())

      override fun resetEditorFrom(runConfig: P) = delegate.resetFrom(config.findOrCreateModel())
    }
  }

  override fun writeExternal(runConfiguration: DeployToServerRunConfiguration<*, *>, element: Element) {
    val config = DockerSelenoidRunConfig.wrapIfSelenoid(runConfiguration) ?: return
    // Writes the model into a child element named by ROOT_ELEMENT_NAME, creating the child if it
    // is absent; readExternal reads the same child.
    XmlSerializer.serializeInto(config.findOrCreateModel(), element.getOrCreate(ROOT_ELEMENT_NAME))
  }

  override fun readExternal(runConfiguration: DeployToServerRunConfiguration<*, *>, element: Element) {
    // When the child is missing, nothing is attached, so such a configuration fails the default
    // wrapIfSelenoid check afterwards.
    val model = element.getChild(ROOT_ELEMENT_NAME)
      ?.let { XmlSerializer.deserialize(it, DockerSelenoidModel::class.java) }
      ?: return
    DockerSelenoidRunConfig.attachModel(runConfiguration, model)
  }

  override fun validateConfiguration(configuration: DeployToServerRunConfiguration<*, *>, isExecution: Boolean) {
    val config = DockerSelenoidRunConfig.wrapIfSelenoid(configuration) ?: return

    try {
      // An IOException from locating or validating the browsers JSON file becomes a
      // RuntimeConfigurationError carrying its message.
      validateBrowserJsonFile(config.findOrCreateModel().browsersJsonFile())
    }
    catch (e: IOException) {
      throw RuntimeConfigurationError(e.message)
    }
  }

  companion object {
    private const val ROOT_ELEMENT_NAME = "selenoid"

    /**
     * Finds the registered instance of this extension; the !! throws if none is registered.
     */
    fun getInstance(): DockerSelenoidRunConfigurationExtension =
      DeployToServerRunConfigurationExtension.EP_NAME.findExtension(DockerSelenoidRunConfigurationExtension::class.java)!!
  }
}
