/*
 * Defines the Selenium project wizard. It offers Maven or Gradle builds, Java, Kotlin or Groovy
 * sources and JUnit or TestNG runners, along with two starters and the libraries each one can
 * include, and turns the user's choices into generated files. The wizard fills starterContext
 * first. getAssets and getFilePathsToOpen both read it to pick build files and sample paths, so
 * the paths they build must stay identical. File contents come from the templates registered in
 * SeleniumJvmTemplateGroup, looked up by name in the default project's template manager.
 */
package com.intellij.selenium.jvm.starter

import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.starters.local.GeneratorAsset
import com.intellij.ide.starters.local.GeneratorEmptyDirectory
import com.intellij.ide.starters.local.GeneratorTemplateFile
import com.intellij.ide.starters.local.Library
import com.intellij.ide.starters.local.StandardAssetsProvider
import com.intellij.ide.starters.local.Starter
import com.intellij.ide.starters.local.StarterModuleBuilder
import com.intellij.ide.starters.local.StarterPack
import com.intellij.ide.starters.shared.StarterLanguage
import com.intellij.ide.starters.shared.StarterProjectType
import com.intellij.ide.starters.shared.StarterSettings
import com.intellij.ide.starters.shared.StarterTestRunner
import com.intellij.openapi.project.ProjectManager
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.shared.selenoid.SELENOID_BROWSERS_JSON_TEMPLATE
import com.intellij.selenium.shared.selenoid.SELENOID_CHROME_VERSION
import com.intellij.selenium.shared.selenoid.SELENOID_CONFIG_NAME
import com.intellij.ultimate.PluginVerifier
import icons.SeleniumSharedIcons
import javax.swing.Icon

class SeleniumModuleBuilder : StarterModuleBuilder() {
  /**
   * Runs on every construction, before any other method of the builder can be called.
   */
  init {
    PluginVerifier.verifyUltimatePlugin()
  }

  override fun getBuilderId(): String = "selenium"

  override fun getName(): String = "Selenium"
  override fun getPresentableName(): String = "Selenium"
  override fun getDescription(): String = SeleniumJvmBundle.message("selenium.module.builder.description")
  override fun getNodeIcon(): Icon = SeleniumSharedIcons.Selenium
  override fun getHelpId(): String = "selenium"

  override fun isExampleCodeProvided(): Boolean = true
  override fun getProjectTypes(): List<StarterProjectType> {
    return listOf(StarterSettings.MAVEN_PROJECT, StarterSettings.GRADLE_PROJECT)
  }

  override fun getLanguages(): List<StarterLanguage> {
    return listOf(
      StarterSettings.JAVA_STARTER_LANGUAGE,
      StarterSettings.KOTLIN_STARTER_LANGUAGE,
      StarterSettings.GROOVY_STARTER_LANGUAGE
    )
  }

  override fun getTestFrameworks(): List<StarterTestRunner> {
    return listOf(
      StarterSettings.JUNIT_TEST_RUNNER,
      StarterSettings.TESTNG_TEST_RUNNER
    )
  }

  /**
   * Builds fresh Library objects on each call. The Selenium 4 starter leaves out geb and atlas,
   * and each starter reads its dependency config from a .pom resource named after its version.
   */
  override fun getStarterPack(): StarterPack {
    val libs = SeleniumProjectLibraries()
    val starters = listOf(
      Starter("selenium3", "Selenium 3", getDependencyConfig("/starters/selenium3.pom"),
              arrayListOf(
                libs.selenium(),
                libs.allure(),
                libs.selenide(),
                libs.fluentlenium(),
                libs.geb(),
                libs.serenity(),
                libs.jdi(),
                libs.atlas(),
                libs.webdrivermanager(),
                libs.assertj(),
                libs.hamcrest(),
                libs.truth()
              )),
      Starter("selenium4", "Selenium 4", getDependencyConfig("/starters/selenium4.pom"),
              arrayListOf(
                libs.selenium(),
                libs.allure(),
                libs.selenide(),
                libs.fluentlenium(),
                libs.serenity(),
                libs.jdi(),
                libs.webdrivermanager(),
                libs.assertj(),
                libs.hamcrest(),
                libs.truth()
              ))
    )

    // Refers to the Selenium 4 starter by its id.
    return StarterPack("selenium4", starters)
  }

  /**
   * Equivalent to language == Groovy || id != "geb", so Geb is offered only for Groovy projects
   * and every other library for any language. For example, Kotlin with geb gives false, Groovy
   * with geb gives true and Java with selenide gives true.
   */
  override fun isDependencyAvailable(starter: Starter, dependency: Library): Boolean {
    return starterContext.language != StarterSettings.GROOVY_STARTER_LANGUAGE && dependency.id != "geb"
           || starterContext.language == StarterSettings.GROOVY_STARTER_LANGUAGE
  }

  override fun getAssets(starter: Starter): List<GeneratorAsset> {
    val ftManager = FileTemplateManager.getInstance(ProjectManager.getInstance().defaultProject)
    val assets = ArrayList<GeneratorAsset>()
    val standardAssetsProvider = StandardAssetsProvider()

    // Build file templates are chosen by starter id. For example, the selenium4 starter under
    // Gradle loads selenium4-build.gradle and selenium4-settings.gradle, while the wrapper
    // properties always come from the selenium3 template. A project type other than Maven or
    // Gradle adds no build files.
    if (starterContext.projectType == StarterSettings.GRADLE_PROJECT) {
      assets.add(GeneratorTemplateFile("build.gradle", ftManager.getJ2eeTemplate(starter.id + "-build.gradle")))
      assets.add(GeneratorTemplateFile("settings.gradle", ftManager.getJ2eeTemplate(starter.id + "-settings.gradle")))
      assets.add(GeneratorTemplateFile(standardAssetsProvider.getGradleWrapperPropertiesLocation(),
                                       ftManager.getJ2eeTemplate("selenium3-gradle-wrapper.properties")))
      assets.addAll(standardAssetsProvider.getGradlewAssets())
      assets.addAll(standardAssetsProvider.getGradleIgnoreAssets())
    }
    else if (starterContext.projectType == StarterSettings.MAVEN_PROJECT) {
      assets.add(GeneratorTemplateFile("pom.xml", ftManager.getJ2eeTemplate(starter.id + "-pom.xml")))
      assets.add(GeneratorTemplateFile(standardAssetsProvider.getMavenWrapperPropertiesLocation(),
                                       ftManager.getJ2eeTemplate("selenium3-maven-wrapper.properties")))
      assets.addAll(standardAssetsProvider.getMvnwAssets())
      assets.addAll(standardAssetsProvider.getMavenIgnoreAssets())
    }

    // The language id names both the test source folder and the template. For example,
    // src/test/<id>/<packagePath>/MainPage.<ext> is rendered from selenium3-<id>-MainPage.<ext>,
    // and only the java, groovy and kotlin variants are registered in SeleniumJvmTemplateGroup.
    val packagePath = getPackagePath(starterContext.group, starterContext.artifact)
    val samplesLanguage = starterContext.language.id
    val samplesExt = getSamplesExt(starterContext.language)
    // Samples use selenium3 templates for both starters, and the Selenoid browsers config is
    // written only alongside them. Without samples, only the empty test package directory is
    // created.
    if (starterContext.includeExamples) {
      assets.add(GeneratorTemplateFile("src/test/$samplesLanguage/$packagePath/MainPage.$samplesExt",
                                       ftManager.getJ2eeTemplate("selenium3-$samplesLanguage-MainPage.$samplesExt")))
      assets.add(GeneratorTemplateFile("src/test/$samplesLanguage/$packagePath/MainPageTest.$samplesExt",
                                       ftManager.getJ2eeTemplate("selenium3-$samplesLanguage-MainPageTest.$samplesExt")))
      assets.add(GeneratorTemplateFile(SELENOID_CONFIG_NAME, ftManager.getJ2eeTemplate(SELENOID_BROWSERS_JSON_TEMPLATE)))
    }
    else {
      assets.add(GeneratorEmptyDirectory("src/test/$samplesLanguage/$packagePath"))
    }
    return assets
  }

  /**
   * Makes the Selenoid Chrome version available to template rendering under the key
   * SELENOID_CHROME_VERSION.
   */
  override fun getTemplateProperties(): Map<String, Any> = mapOf("SELENOID_CHROME_VERSION" to SELENOID_CHROME_VERSION)

  /**
   * Lists the paths to open after generation. They repeat the ones built in getAssets and must
   * change with them, and settings.gradle and the Selenoid config are generated but not listed.
   */
  override fun getFilePathsToOpen(): List<String> {
    val files = ArrayList<String>()
    if (starterContext.projectType == StarterSettings.MAVEN_PROJECT) {
      files.add("pom.xml")
    }
    else if (starterContext.projectType == StarterSettings.GRADLE_PROJECT) {
      files.add("build.gradle")
    }

    val packagePath = getPackagePath(starterContext.group, starterContext.artifact)
    val samplesLanguage = starterContext.language.id
    val samplesExt = getSamplesExt(starterContext.language)
    if (starterContext.includeExamples) {
      files.add("src/test/$samplesLanguage/$packagePath/MainPage.$samplesExt")
      files.add("src/test/$samplesLanguage/$packagePath/MainPageTest.$samplesExt")
    }
    return files
  }
}
