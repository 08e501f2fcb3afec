/*
 * Tests the Selenium pytest wizard that is registered as a directory project generator. It covers
 * three things: detecting the framework in an SDK, what generateProject does with and without
 * settings, and the sample-code step that runs once the packages are in. Each test builds a Module
 * over a JUnit temp directory with project(), and reaches the nested GenerateSampleCodeTask by
 * reflection to run it directly. Several steps are expected to end in a failure that
 * PluginVerifier.isRefusal recognises, and the tests check which side effects took place before
 * it.
 */
package com.intellij.selenium.python

import com.intellij.execution.RunManager
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.ModuleRootModificationUtil
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.selenium.shared.templates.SeleniumTemplatesProvider
import com.intellij.ultimate.PluginVerifier
import com.jetbrains.python.newProject.PyFrameworkProjectGenerator
import com.jetbrains.python.newProject.PythonProjectGenerator
import com.jetbrains.python.packaging.PyPackageManager
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant
import com.jetbrains.python.testing.PyTestConfiguration
import com.jetbrains.python.testing.TestRunnerService
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class SeleniumPytestProjectGeneratorTest {
  /**
   * The extension list holds star-projected generators, so the cast to the settings type is
   * unchecked.
   */
  @Suppress("UNCHECKED_CAST")
  private val generator = ExtensionPointName<PythonProjectGenerator<*>>("com.intellij.directoryProjectGenerator").extensionList
    .single { it is SeleniumPytestProjectGenerator } as PythonProjectGenerator<SeleniumPytestProjectSettings>

  private fun assertRefused(action: () -> Unit) {
    // Any Throwable is accepted here; the next assertion narrows it to a refusal and names the
    // actual failure if it is not one.
    val failure = assertThrows(Throwable::class.java) { action() }
    assertTrue(PluginVerifier.isRefusal(failure), "not refused: $failure")
  }

  private fun project(dir: File): Pair<Module, VirtualFile> {
    // !! fails the test if the temp directory is not visible through LocalFileSystem.
    val baseDir = LocalFileSystem.getInstance().findFileByIoFile(dir)!!
    return Module(Project("site", dir.path), "site", baseDir) to baseDir
  }

  /** The sample-code step the wizard schedules once the packages are in, run as the host would run it. */
  private fun sampleCodeTask(module: Module, baseDir: VirtualFile) =
    Class.forName("${SeleniumPytestProjectGenerator::class.java.name}\$GenerateSampleCodeTask")
      .getDeclaredConstructor(Module::class.java, VirtualFile::class.java).apply { isAccessible = true }
      .newInstance(module, baseDir) as Runnable

  @Test
  fun `P2 the registered wizard checks pytest-selenium, reports a missing interpreter and meets the licence check to install`(@TempDir dir: File) {
    // The cast exposes the framework title and the installed check.
    val framework = generator as PyFrameworkProjectGenerator
    assertEquals("Selenium", framework.frameworkTitle)
    val sdk = Sdk("Python 3.12", "/usr/bin/python3")
    val packages = PyPackageManager.getInstance(sdk)
    // webdriver-manager on its own does not make the framework count as installed; it counts only
    // once pytest_selenium is present.
    packages.addInstalled("webdriver-manager", "4.0.2")
    assertFalse(framework.isFrameworkInstalled(sdk))
    packages.addInstalled("pytest_selenium", "4.1.0")
    assertTrue(framework.isFrameworkInstalled(sdk))

    val (module, baseDir) = project(dir)
    val settings = generator.projectSettings as SeleniumPytestProjectSettings
    // The count is taken first, so that only messages shown by the two calls below are measured.
    val shown = Messages.shown.size
    generator.generateProject(module.project, baseDir, settings, module)
    generator.generateProject(module.project, baseDir, null, module)
    // Each of the two calls, one with settings and one with null, must show exactly one message,
    // and both messages must mention Selenium.
    assertEquals(2, Messages.shown.size - shown)
    assertTrue(Messages.shown.takeLast(2).all { "Selenium" in it }, Messages.shown.toString())

    // The new SDK has no packages. Whether it is set on the settings or on the module, generation
    // ends in a refusal before any install or file write, as the next two assertions check.
    val fresh = Sdk("Python 3.13", "/usr/bin/python3.13")
    settings.sdk = fresh
    assertRefused { generator.generateProject(module.project, baseDir, settings, module) }
    ModuleRootModificationUtil.setModuleSdk(module, fresh)
    assertRefused { generator.generateProject(module.project, baseDir, null, module) }
    assertEquals(emptyList<String>(), PyPackageManager.getInstance(fresh).installs)
    assertEquals(emptyList<String>(), baseDir.children.map { it.name })
    // Even reading the generator's name ends in the refusal.
    assertRefused { generator.name }

    val provider = ExtensionPointName<SeleniumTemplatesProvider>("com.intellij.selenium.templatesProvider").extensionList
      .single { it is SeleniumPytestTemplateGroup }
    // The pytest template group's addTemplates meets the same refusal.
    assertRefused { provider.addTemplates(FileTemplateGroupDescriptor("Selenium", null)) }
  }

  @Test
  fun `P2 the sample code step writes browsers json and test py, makes pytest the runner and selects Selenium Tests`(@TempDir dir: File) {
    val (module, baseDir) = project(dir)
    // The task runs on the test thread, so its files, runner and run configuration can be checked
    // straight away.
    sampleCodeTask(module, baseDir).run()

    val browsers = File(dir, "browsers.json").readText()
    // browsers.json must set 94.0 as the default version and use the matching selenoid VNC Chrome
    // image.
    assertTrue("\"default\": \"94.0\"" in browsers && "selenoid/vnc_chrome:94.0" in browsers, browsers)
    assertTrue("class TestWebsite" in File(dir, "test.py").readText())
    assertEquals("pytest", TestRunnerService.getInstance(module).projectConfiguration)
    val runManager = RunManager.getInstance(module.project)
    val settings = runManager.allSettings.single()
    assertSame(settings, runManager.selectedConfiguration)
    val configuration = settings.configuration as PyTestConfiguration
    assertEquals("Selenium Tests", configuration.name)
    // The target is the Python-qualified class test.TestWebsite, which matches the class written
    // into test.py.
    assertEquals("test.TestWebsite" to PyRunTargetVariant.PYTHON, configuration.target.target to configuration.target.targetType)
    // The run writes an HTML report under reports/.
    assertEquals("--html=reports/test_report.html", configuration.additionalArguments)
    assertSame(module, configuration.module)
    assertTrue(configuration.isUseModuleSdk)
  }

  @Test
  fun `P2 a file that cannot be created stops the step before the runner and configuration, at the licence check`(@TempDir dir: File) {
    // The existing test.py is what makes creating that file fail.
    File(dir, "test.py").writeText("# mine\n")
    val (module, baseDir) = project(dir)
    // browsers.json exists but test.py keeps the user's text, and neither the runner nor the
    // configuration is set. So the step writes browsers.json, then test.py, and only after that
    // the runner and the configuration.
    assertRefused { sampleCodeTask(module, baseDir).run() }
    assertTrue(File(dir, "browsers.json").isFile)
    assertEquals("# mine\n", File(dir, "test.py").readText())
    assertNotEquals("pytest", TestRunnerService.getInstance(module).projectConfiguration)
    assertEquals(emptyList<Any>(), RunManager.getInstance(module.project).allSettings)
  }
}
