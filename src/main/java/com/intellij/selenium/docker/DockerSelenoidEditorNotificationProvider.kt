/*
 * Shows a banner above editors of browsers.json files with two actions, launch and configure, for
 * a Selenoid Docker run configuration. Both actions log a usage event first. They then reuse a
 * Docker run configuration already tied to this JSON file, or build a new one aimed at the first
 * registered Docker server. Launch runs the configuration directly with the default run executor,
 * while configure opens it for editing and then executes it.
 */
package com.intellij.selenium.docker

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerCloudType
import com.intellij.docker.DockerRunConfigurationCreator
import com.intellij.execution.Executor
import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.icons.AllIcons
import com.intellij.json.psi.JsonFile
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.intellij.selenium.docker.i18n.SeleniumDockerBundle.message
import com.intellij.selenium.shared.SELENOID_CONFIGURE_EVENT
import com.intellij.selenium.shared.SELENOID_LAUNCH_EVENT
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotifications
import com.intellij.ui.JBColor

class DockerSelenoidEditorNotificationProvider : EditorNotifications.Provider<EditorNotificationPanel>() {

  companion object {
    /**
     * The key is built from the class name, so this provider's panel stays distinct from other
     * providers' panels.
     */
    private val KEY = Key<EditorNotificationPanel>(DockerSelenoidEditorNotificationProvider::class.java.name + ":Key")
    private fun getExecutor(): Executor = DefaultRunExecutor.getRunExecutorInstance()
    /**
     * Null when no Docker server is registered, and otherwise the first server returned is the
     * target.
     */
    private fun firstDockerServer(): RemoteServer<DockerCloudConfiguration>? =
        RemoteServersManager.getInstance().getServers(DockerCloudType.getInstance()).firstOrNull()

    private fun createSelenoidConfiguration(creator: DockerRunConfigurationCreator, browsersJson: JsonFile) =
        DockerSelenoidRunConfig.createCompatibleRunnerAndConfigurationSettings(
            dockerDelegate = creator, jsonFile = browsersJson, targetDockerServer = firstDockerServer())

  }

  override fun getKey() = KEY

  override fun createNotificationPanel(file: VirtualFile, fileEditor: FileEditor, project: Project): EditorNotificationPanel? {
    // Any file that is not a JSON-language browsers.json gets no panel.
    val jsonFile = asBrowsersJsonFile(project, file) ?: return null
    // The helper is created once per panel and shared by both action labels.
    val helper = DockerRunConfigurationCreator(jsonFile.project, getExecutor())

    return EditorNotificationPanel(JBColor.PanelBackground).apply {
      setText(message("editor.notifications.panel.title"))

      createActionLabel(message("editor.notifications.panel.action.launch")) {
        SELENOID_LAUNCH_EVENT.log(project)
        // An existing configuration for this file is preferred, and a fresh one is built only when
        // none is found.
        findExistingSettings(jsonFile)?.also {
          helper.executeConfiguration(it)
        } ?: run {
          helper.executeConfiguration(createSelenoidConfiguration(helper, jsonFile))
        }
      }.setIcon(AllIcons.Actions.Run_anything)

      createActionLabel(message("editor.notifications.panel.action.configure")) {
        SELENOID_CONFIGURE_EVENT.log(project)
        // Unlike launch, the configuration is shown in a dialog with its own title before it runs.
        helper.openForEditingAndExecute(
            (findExistingSettings(jsonFile)
                ?: createSelenoidConfiguration(helper, jsonFile)),
            message("editor.notifications.panel.action.configure.dialog.title"))
      }.setIcon(AllIcons.Actions.Edit)
    }
  }

  /**
   * Scans Docker run configurations in run manager order and returns the first one whose Selenoid
   * wrapper points at this JSON file. Configurations that wrapIfSelenoid does not recognise are
   * skipped.
   */
  private fun findExistingSettings(jsonFile: JsonFile): RunnerAndConfigurationSettings? {
    val project = jsonFile.project
    return RunManager.getInstance(
        project).getConfigurationSettingsList(DockerCloudType.getRunConfigurationType()).firstOrNull {
          DockerSelenoidRunConfig.wrapIfSelenoid(it)?.isForBrowsersConfigFile(jsonFile) == true
        }
  }

}
