/*
 * Tests, with JUnit 5 and temporary folders, how a browsers.json file drives a Docker Selenoid run
 * configuration. The tests cover the editor banner that launches or configures it, the extension
 * tab and the options it saves, validation errors, the images pulled before a run, bindings the
 * user has set, and path updates when the file or its folder moves. Each test writes the JSON,
 * builds settings from the file's PSI, executes them through DockerRunConfigurationCreator and
 * inspects the runs it records.
 */
package com.intellij.selenium.docker

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerCloudType
import com.intellij.docker.DockerDeploymentConfiguration
import com.intellij.docker.DockerRunConfigurationCreator
import com.intellij.docker.deployment.DockerRunConfigurationPathHandler
import com.intellij.docker.deploymentSource.DockerImageDeploymentSourceType
import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.json.psi.JsonFile
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.intellij.remoteServer.impl.configuration.deployment.DeployToServerRunConfiguration
import com.intellij.remoteServer.impl.configuration.deployment.DeployToServerRunConfigurationExtension
import com.intellij.selenium.docker.i18n.SeleniumDockerBundle.message
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotifications
import com.intellij.ui.HyperlinkLabel
import org.jdom.Element
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.nio.file.Path

class DockerSelenoidTest {
  /**
   * Two browsers with two and three versions give the five images listed in browserImages.
   */
  private val browsers = """
    {
      "chrome": {"default": "120.0", "versions": {
        "120.0": {"image": "selenoid/chrome:120.0", "port": "4444", "path": "/"},
        "119.0": {"image": "selenoid/chrome:119.0", "port": "4444", "path": "/"}}},
      "firefox": {"default": "121.0", "versions": {
        "121.0": {"image": "selenoid/firefox:121.0", "port": "4444", "path": "/wd/hub"},
        "120.0": {"image": "selenoid/firefox:120.0", "port": "4444", "path": "/wd/hub"},
        "119.0": {"image": "selenoid/firefox:119.0", "port": "4444", "path": "/wd/hub"}}}
    }""".trimIndent()
  /**
   * The order follows the JSON: the chrome versions, then the firefox versions, each in file
   * order. The assertions compare lists, so this order matters.
   */
  private val browserImages = listOf("selenoid/chrome:120.0", "selenoid/chrome:119.0", "selenoid/firefox:121.0",
                                     "selenoid/firefox:120.0", "selenoid/firefox:119.0")
  /**
   * A minimal editor, passed where createNotificationPanel needs one; it holds nothing to release.
   */
  private val editor = object : UserDataHolderBase(), FileEditor {
    override fun dispose() {}
  }

  /**
   * Parent folders are created first, so nested names such as cfg/browsers.json work; the file is
   * written with the browsers JSON unless other text is given.
   */
  private fun write(dir: Path, name: String, text: String = browsers) =
    dir.resolve(name).toFile().also { it.parentFile.mkdirs(); it.writeText(text) }

  /**
   * The !! fails the test at once if the local file system cannot find the file.
   */
  private fun vfile(file: File) = LocalFileSystem.getInstance().findFileByIoFile(file)!!

  /**
   * The cast fails if the file is not parsed as JSON.
   */
  private fun settings(project: Project, file: File): RunnerAndConfigurationSettings =
    DockerSelenoidRunConfig.createCompatibleRunnerAndConfigurationSettings(
      DockerRunConfigurationCreator(project, DefaultRunExecutor.getRunExecutorInstance()),
      PsiManager.getInstance(project).findFile(vfile(file)) as JsonFile, null)

  /**
   * single() fails if no Selenoid extension, or more than one, is registered.
   */
  private fun extension() = DeployToServerRunConfigurationExtension.EP_NAME.extensionList
    .filterIsInstance<DockerSelenoidRunConfigurationExtension>().single()

  private fun run(project: Project, settings: RunnerAndConfigurationSettings): DockerRunConfigurationCreator.Run {
    DockerRunConfigurationCreator(project, DefaultRunExecutor.getRunExecutorInstance()).executeConfiguration(settings)
    // runs keeps every run made for the project, so last() is the one just executed.
    return DockerRunConfigurationCreator.runs(project).last()
  }

  /**
   * The image tag is set before the run, so the images to pull are derived from it.
   */
  private fun deploy(project: Project, file: File, image: String): DockerDeploymentConfiguration {
    val settings = settings(project, file)
    ((settings.configuration as DeployToServerRunConfiguration<*, *>).deploymentConfiguration as DockerDeploymentConfiguration)
      .theOnlyImageTag = image
    return run(project, settings).deployment
  }

  @Test
  fun `D1 banner on browsers json launches, reuses and configures the Selenoid run configuration`(@TempDir dir: Path) {
    // The file sits in cfg, so the folder that gets mounted is cfg.
    val json = write(dir, "cfg/browsers.json")
    val project = Project("d1", dir.toString())
    val server = RemoteServer("local", DockerCloudType.getInstance(), DockerCloudConfiguration())
    // The server is removed in finally, so a failed assertion does not leave it registered for
    // later tests.
    RemoteServersManager.getInstance().addServer(server)
    val events = ExtensionPointName<CounterUsagesCollector>("com.intellij.statistics.counterUsagesCollector")
      .extensionList.single().group
    // The count taken here lets the event check below skip events logged before this test.
    val logged = events.loggedEvents.size
    try {
      val provider = ExtensionPointName<EditorNotifications.Provider<*>>("com.intellij.editorNotificationProvider")
        .extensionList.filterIsInstance<DockerSelenoidEditorNotificationProvider>().single()
      // A JSON file with another name gets no banner.
      assertNull(provider.createNotificationPanel(vfile(write(dir, "cfg/other.json")), editor, project))
      val panel = provider.createNotificationPanel(vfile(json), editor, project) as EditorNotificationPanel
      assertEquals(message("editor.notifications.panel.title"), panel.text)
      val links = panel.components.filterIsInstance<HyperlinkLabel>().associateBy { it.text }
      links.getValue(message("editor.notifications.panel.action.launch")).doClick()
      links.getValue(message("editor.notifications.panel.action.launch")).doClick()
      links.getValue(message("editor.notifications.panel.action.configure")).doClick()

      val configs = RunManager.getInstance(project).getConfigurationSettingsList(DockerCloudType.getRunConfigurationType())
      // Two launches and a configure leave a single configuration, so a later launch reuses it.
      assertEquals(listOf(message("selenium.docker.run.config.name")), configs.map { it.name })
      assertSame(server, (configs.single().configuration as DeployToServerRunConfiguration<*, *>).server)
      val runs = DockerRunConfigurationCreator.runs(project)
      // Only the configure run carries a dialog title; the launches run without one.
      assertEquals(listOf(null, null, message("editor.notifications.panel.action.configure.dialog.title")), runs.map { it.dialogTitle })
      assertTrue(runs.all { it.error == null && it.executorId == DefaultRunExecutor.EXECUTOR_ID })
      val deployment = runs.last().deployment
      assertEquals("aerokube/selenoid:latest-release", deployment.theOnlyImageTag)
      assertEquals(listOf("4444:4444"), deployment.portBindings.map { it.toString() })
      // The second volume mounts the folder that holds browsers.json, read-only, at
      // /etc/selenoid/.
      assertEquals(listOf("/var/run/docker.sock:/var/run/docker.sock", "${json.parentFile.path}:/etc/selenoid/:ro"),
                   deployment.volumeBindings.map { it.toString() })
      // After the five browser images come the recorder and UI images, tagged latest-release like
      // the Selenoid image.
      assertEquals(browserImages + listOf("selenoid/video-recorder:latest-release", "aerokube/selenoid-ui:latest-release"),
                   deployment.imagesToPullBeforeRun)
      // Only events starting with "selenoid." are compared, in the order in which they were
      // logged.
      assertEquals(listOf("selenoid.launch", "selenoid.launch", "selenoid.configure"), events.loggedEvents.drop(logged)
        .filter { it.startsWith("selenoid.") })
    }
    finally {
      RemoteServersManager.getInstance().removeServer(server)
    }
  }

  @Test
  fun `D2 Selenoid tab, settings under selenoid, validation and images to pull`(@TempDir dir: Path) {
    val json = write(dir, "browsers.json")
    val project = Project("d2", dir.toString())
    val settings = settings(project, json)
    val config = settings.configuration as DeployToServerRunConfiguration<*, *>
    val extension = extension()
    assertTrue(extension.isApplicableFor(config))

    val tab = extension.createEditor(config)!!
    tab.resetFrom(config)
    val fields = (tab.component.components.filterIsInstance<TextFieldWithBrowseButton>())
    // The fields show the JSON path, then the default "video", then an empty third field.
    assertEquals(listOf(json.path, "video", ""), fields.map { it.text })
    fields[1].text = "recordings"
    tab.applyTo(config)

    val element = Element("configuration")
    extension.writeExternal(config, element)
    // Exactly these two options, in this order, are written under a selenoid child element.
    assertEquals(listOf("browsersJsonPath" to json.path, "videoOutputLocalPath" to "recordings"),
                 element.getChild("selenoid").getChildren("option").map { (it as Element).let { o -> o.getAttributeValue("name") to o.getAttributeValue("value") } })

    val creator = DockerRunConfigurationCreator(project, DefaultRunExecutor.getRunExecutorInstance())
    val fresh = creator.createConfiguration(DockerImageDeploymentSourceType.getInstance().singletonSource, DockerDeploymentConfiguration(), null)
    val freshConfig = fresh.configuration as DeployToServerRunConfiguration<*, *>
    extension.readExternal(freshConfig, Element("configuration"))
    // Reading an empty element leaves the configuration not recognised as Selenoid.
    assertNull(DockerSelenoidRunConfig.wrapIfSelenoid(fresh))
    extension.readExternal(freshConfig, element)
    val model = DockerSelenoidRunConfig.wrapIfSelenoid(fresh)!!.findOrCreateModel()
    // The log path and the port were not in the saved element, so they come back as
    // "/opt/selenoid/logs" and 4444.
    assertEquals(listOf(json.path, "recordings", "/opt/selenoid/logs", 4444),
                 listOf(model.browsersJsonPath, model.videoOutputLocalPath, model.logOutputRemotePath, model.localPort))

    // Validation passes without throwing while browsers.json exists.
    extension.validateConfiguration(config, true)
    assertEquals(browserImages + listOf("selenoid/video-recorder:latest-release", "aerokube/selenoid-ui:latest-release"),
                 run(project, settings).deployment.imagesToPullBeforeRun)
  }

  @Test
  fun `images to pull follow the selenoid image tag`(@TempDir dir: Path) {
    val json = write(dir, "browsers.json")
    val project = Project("tags", dir.toString())
    // The Selenoid image's tag 1.10.7 carries over to the recorder and UI images.
    assertEquals(browserImages + listOf("selenoid/video-recorder:1.10.7", "aerokube/selenoid-ui:1.10.7"),
                 deploy(project, json, "aerokube/selenoid:1.10.7").imagesToPullBeforeRun)
    // With no tag, the extra images use "latest", not "latest-release".
    assertEquals(browserImages + listOf("selenoid/video-recorder:latest", "aerokube/selenoid-ui:latest"),
                 deploy(project, json, "aerokube/selenoid").imagesToPullBeforeRun)
    // An image that is not Selenoid adds no extra images, only the browser ones.
    assertEquals(browserImages, deploy(project, json, "other/grid:1").imagesToPullBeforeRun)
  }

  @Test
  fun `bindings the user already set are kept`(@TempDir dir: Path) {
    val json = write(dir, "browsers.json")
    val project = Project("bindings", dir.toString())
    val settings = settings(project, json)
    val deployment = (settings.configuration as DeployToServerRunConfiguration<*, *>).deploymentConfiguration as DockerDeploymentConfiguration
    // The user's host port 5555 is set before the run and must survive it, giving 5555:4444.
    deployment.portBindings.single().hostPort = 5555
    // Only the host side of the config mount is changed; the container side stays /etc/selenoid/.
    deployment.volumeBindings.last().hostPath = "/srv/selenoid"
    val run = run(project, settings).deployment
    assertEquals(listOf("5555:4444"), run.portBindings.map { it.toString() })
    assertEquals(listOf("/var/run/docker.sock:/var/run/docker.sock", "/srv/selenoid:/etc/selenoid/:ro"),
                 run.volumeBindings.map { it.toString() })
  }

  @Test
  fun `a missing or unparsable browsers json stops the run with the bundle's message`(@TempDir dir: Path) {
    val json = write(dir, "browsers.json")
    val project = Project("missing", dir.toString())
    val missing = settings(project, json)
    val file = vfile(json)
    // The file is deleted after the settings are made, so the configuration still points at it.
    json.delete()
    assertNull(ExtensionPointName<EditorNotifications.Provider<*>>("com.intellij.editorNotificationProvider")
                 .extensionList.filterIsInstance<DockerSelenoidEditorNotificationProvider>().single()
                 .createNotificationPanel(file, editor, project))
    // Validation throws with the cant.find message from the bundle.
    val error = assertThrows(RuntimeConfigurationError::class.java) {
      extension().validateConfiguration(missing.configuration as DeployToServerRunConfiguration<*, *>, true)
    }
    assertEquals(message("browsers.config.json.error.cant.find"), error.message)
    assertEquals(message("browsers.config.json.error.cant.find"), run(project, missing).error)
    // A run stopped by this error records no deployment.
    assertNull(DockerRunConfigurationCreator.runs(project).last().deployment)

    val other = write(dir, "selenoid.json")
    // browsers.json is written again, so these settings are created from an existing file.
    val unparsable = settings(project, write(dir, "browsers.json"))
    DockerSelenoidRunConfig.wrapIfSelenoid(unparsable)!!.findOrCreateModel().browsersJsonPath = other.path
    // selenoid.json holds the same JSON, yet pointing the model at it makes the run fail with
    // cant.parse, naming that path.
    assertEquals(message("browsers.config.json.error.cant.parse", other.path), run(project, unparsable).error)
  }

  @Test
  fun `D3 moving browsers json or renaming its folder updates the saved path and the mount`(@TempDir dir: Path) {
    val json = write(dir, "cfg/browsers.json")
    val project = Project("d3", dir.toString())
    val handler = ExtensionPointName<DockerRunConfigurationPathHandler>("Docker.runConfigurationPathHandler").extensionList.single()
    val config = DockerSelenoidRunConfig.wrapIfSelenoid(settings(project, json))!!
    val folder = json.parentFile.path
    // The handler reports two paths: the JSON file and its folder.
    assertEquals(listOf(json.path, folder), handler.getPaths(project, config))

    val moved = File(dir.toFile(), "moved/browsers.json")
    handler.replacePath(project, config, json.path, moved.path)
    // Replacing the file path updates both the saved path and the mount of its new folder.
    assertEquals(moved.path, config.findOrCreateModel().browsersJsonPath)
    assertEquals("${moved.parent}:/etc/selenoid/:ro", config.deployment.volumeBindings.last().toString())

    val renamed = File(dir.toFile(), "renamed").path
    handler.replacePath(project, config, moved.parent, renamed)
    // Replacing the folder rewrites the prefix, so moved/browsers.json becomes
    // renamed/browsers.json.
    assertEquals("$renamed/browsers.json", config.findOrCreateModel().browsersJsonPath)
    assertEquals("$renamed:/etc/selenoid/:ro", config.deployment.volumeBindings.last().toString())

    config.findOrCreateModel().browsersJsonPath = "$renamed/grid.json"
    // Once the saved file is named grid.json, the handler reports no paths at all.
    assertEquals(emptyList<String>(), handler.getPaths(project, config))
  }
}
