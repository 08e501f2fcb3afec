/*
 * Creates a new Python project set up to run Selenium tests with pytest. When the project is
 * configured, it picks the SDK: from the settings if there are any, otherwise from the module. A
 * modal task then checks each required package and installs any that are missing. When that task
 * succeeds, the SDK is refreshed and sample generation is queued to run after the project is
 * initialized. That step writes a browsers JSON file and a test file from templates, makes pytest
 * the module's test runner, and adds and selects a pytest run configuration, then later reformats
 * the module and opens the new files.
 */
package com.intellij.selenium.python

import com.intellij.codeInsight.actions.ReformatCodeProcessor
import com.intellij.execution.RunManager
import com.intellij.execution.ExecutionException
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.fileTemplates.FileTemplateUtil
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.startup.StartupManager
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Pair
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.selenium.python.SeleniumPythonBundle.message
import com.intellij.selenium.shared.selenoid.SELENOID_BROWSERS_JSON_TEMPLATE
import com.intellij.selenium.shared.selenoid.SELENOID_CHROME_VERSION
import com.intellij.util.ModalityUiUtil
import com.jetbrains.python.PyBundle
import com.jetbrains.python.PyPsiPackageUtil
import com.jetbrains.python.newProject.PyFrameworkProjectGenerator
import com.jetbrains.python.newProject.PythonProjectGenerator
import com.jetbrains.python.packaging.PyPackageManager
import com.jetbrains.python.packaging.PyPackageUtil
import com.jetbrains.python.remote.PyProjectSynchronizer
import com.jetbrains.python.run.PyRunConfigurationFactory
import com.jetbrains.python.run.PyRunConfigurationFactoryEx
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant
import com.jetbrains.python.sdk.PythonSdkUpdater
import com.jetbrains.python.sdk.PythonSdkUtil
import com.jetbrains.python.testing.PyTestConfiguration
import com.jetbrains.python.testing.PythonTestConfigurationType
import com.jetbrains.python.testing.TestRunnerService
import icons.SeleniumSharedIcons
import java.util.Properties
import javax.swing.Icon

class SeleniumPytestProjectGenerator : PythonProjectGenerator<SeleniumPytestProjectSettings>(), PyFrameworkProjectGenerator {
  override fun getName(): String {
    return message("selenium.python.project.generator")
  }

  override fun getLogo(): Icon {
    return SeleniumSharedIcons.Selenium
  }

  override fun supportsPython3(): Boolean {
    return true
  }

  override fun getFrameworkTitle(): String {
    return "Selenium"
  }

  override fun isFrameworkInstalled(sdk: Sdk): Boolean {
    // The package list is refreshed in a modal step, so this call blocks until the list is
    // current.
    val packages = PyPackageUtil.refreshAndGetPackagesModally(sdk)
    return PyPsiPackageUtil.findPackage(packages, PYTEST_SELENIUM_PACKAGE) != null
  }

  override fun getNewProjectPrefix(): String {
    return "seleniumProject"
  }

  override fun getProjectSettings(): Any {
    return SeleniumPytestProjectSettings()
  }

  override fun configureProjectNoSettings(project: Project, baseDir: VirtualFile, module: Module) {
    configureProjectInternal(project, baseDir, null, module)
  }

  override fun configureProject(
    project: Project,
    baseDir: VirtualFile,
    settings: SeleniumPytestProjectSettings,
    module: Module,
    synchronizer: PyProjectSynchronizer?,
  ) {
    configureProjectInternal(project, baseDir, settings, module)
  }

  private fun configureProjectInternal(
    project: Project,
    baseDir: VirtualFile,
    settings: SeleniumPytestProjectSettings?,
    module: Module,
  ) {
    // With no settings, the SDK comes from the module and may be null, which ends in the failure
    // report in installRequirementsIfNeeded.
    val targetSdk = if (settings == null) PythonSdkUtil.findPythonSdk(module) else settings.sdk

    // Requirements are checked in list order, so PYTEST_SELENIUM_PACKAGE is handled before
    // WEBDRIVER_MANAGER_PACKAGE.
    val requirements = mutableListOf(PYTEST_SELENIUM_PACKAGE, WEBDRIVER_MANAGER_PACKAGE)

    installRequirementsIfNeeded(project, requirements, targetSdk) {
      // Only the settings path with a known SDK generates samples; configureProjectNoSettings
      // installs packages and nothing more.
      if (settings != null && targetSdk != null) {
        // Refreshing the SDK lets the IDE see packages installed a moment ago before the sample
        // code uses them.
        PythonSdkUpdater.update(targetSdk, project, null)

        val task = GenerateSampleCodeTask(module, baseDir)

        // Generation needs the project's PSI directory and run manager, so it waits until the
        // project is initialized.
        StartupManager.getInstance(project).runWhenProjectIsInitialized(task)
      }
    }
  }

  private fun installRequirementsIfNeeded(
    project: Project,
    requirements: List<String>,
    sdk: Sdk?,
    callback: () -> Unit,
  ) {
    // Without an SDK nothing can be installed, so the failure is reported with no details and the
    // callback never runs.
    if (sdk == null) {
      reportPackageInstallationFailure("Selenium", null)
      return
    }
    val packageManager = PyPackageManager.getInstance(sdk)
    val progressManager = ProgressManager.getInstance()
    // The false argument makes the modal task impossible to cancel, so every requirement is
    // checked unless an install fails.
    progressManager.run(object : Task.Modal(project, message("selenium.python.check.requirements"), false) {
      override fun run(indicator: ProgressIndicator) {
        for (requirement in requirements) {
          indicator.setText(PyBundle.message("python.install.framework.checking.is.installed", requirement))
          // The list is fetched again for each requirement, so it includes anything installed
          // earlier in this loop.
          val packages = PyPackageUtil.refreshAndGetPackagesModally(sdk)
          val isInstalled = PyPsiPackageUtil.findPackage(packages, requirement) != null
          if (!isInstalled) {
            indicator.setText(PyBundle.message("python.install.framework.installing", requirement))
            try {
              packageManager.install(requirement)
              packageManager.refresh()
            }
            catch (e: ExecutionException) {
              reportPackageInstallationFailure(requirement, Pair.create(sdk, e))
              // The first failed install stops the loop, and any later requirements are not
              // checked.
              break
            }
          }
        }
      }

      // Runs after run() returns without throwing.
      override fun onSuccess() {
        callback()
      }
    })
  }

  /**
   * @param [module] module to setup
   * @param [baseDir] places to generate file
   */
  private class GenerateSampleCodeTask(val module: Module, val baseDir: VirtualFile) : Runnable {
    private val project: Project = module.project

    override fun run() {
      val files = WriteCommandAction.writeCommandAction(project).compute<List<PsiFile>, Throwable> {
        // The non-null assertion requires baseDir to resolve to a PSI directory; otherwise the
        // write command throws.
        val projectDir = PsiManager.getInstance(project).findDirectory(baseDir)!!
        generateTestFiles(projectDir)
      }

      // Waits until no modal dialog is showing, and is skipped if the module has been disposed by
      // then.
      ModalityUiUtil.invokeLaterIfNeeded(ModalityState.NON_MODAL, module.disposed) {
        // The templates are created with reformatting off, so the whole module is formatted here
        // in one pass.
        ReformatCodeProcessor(project, module, false).run()
        // If generation failed the list is empty and no editor opens; otherwise the browsers file
        // opens first and then the test file.
        files.forEach { it.navigate(true) }
      }
    }

    private fun generateTestFiles(projectDir: PsiDirectory): List<PsiFile> {
      val browsersFile: PsiFile
      try {
        // Fills the SELENOID_CHROME_VERSION variable that the browsers template expects.
        val attributes = Properties().apply { put("SELENOID_CHROME_VERSION", SELENOID_CHROME_VERSION) }
        val template = FileTemplateManager.getInstance(project).getJ2eeTemplate(SELENOID_BROWSERS_JSON_TEMPLATE)
        template.isReformatCode = false
        browsersFile = FileTemplateUtil.createFromTemplate(template, SAMPLE_BROWSERS_FILE, attributes, projectDir) as PsiFile
      }
      catch (e: Exception) {
        val errorMessage = message("selenium.python.create.project.error", SAMPLE_BROWSERS_FILE, e.message ?: "")
        Messages.showErrorDialog(project, errorMessage, message("selenium.python.create.project"))
        // Returning here means neither the test file nor the run configuration is created.
        return emptyList()
      }

      val testFile: PsiFile
      try {
        val template = FileTemplateManager.getInstance(project).getJ2eeTemplate(SELENIUM_TEST_TEMPLATE)
        template.isReformatCode = false
        testFile = FileTemplateUtil.createFromTemplate(template, SAMPLE_TEST_FILE, null, projectDir) as PsiFile
      }
      catch (e: Exception) {
        val errorMessage = message("selenium.python.create.project.error", SAMPLE_TEST_FILE, e.message ?: "")
        Messages.showErrorDialog(project, errorMessage, message("selenium.python.create.project"))
        // The browsers file created above is kept, but no run configuration is added.
        return emptyList()
      }

      val service = TestRunnerService.getInstance(module)
      // Makes pytest the module's default test runner, in line with the configuration created
      // below.
      service.projectConfiguration = "pytest"

      val factory = PyRunConfigurationFactory.getInstance() as PyRunConfigurationFactoryEx
      val runnerAndConfigurationSettings = factory.createRunConfiguration(module, PythonTestConfigurationType.getInstance().pyTestFactory)
      val pyTestConfiguration = runnerAndConfigurationSettings.configuration as PyTestConfiguration

      pyTestConfiguration.apply {
        this.module = this@GenerateSampleCodeTask.module
        isUseModuleSdk = true
        name = "Selenium Tests"
        // The target is a Python qualified name, as the PYTHON target type below requires, so the
        // class must exist under that path in the sample test file.
        target.target = "test.TestWebsite"
        target.targetType = PyRunTargetVariant.PYTHON
        // Adds a pytest argument that writes an HTML report under reports/.
        additionalArguments = "--html=reports/test_report.html"
      }

      RunManager.getInstance(project).apply {
        addConfiguration(runnerAndConfigurationSettings)
        // Selecting the new configuration means the first run or debug in the new project uses it.
        selectedConfiguration = runnerAndConfigurationSettings
      }

      return listOf(browsersFile, testFile)
    }
  }
}
