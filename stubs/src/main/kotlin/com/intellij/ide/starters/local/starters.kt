// Stand-in for the IDE host API.
package com.intellij.ide.starters.local

import com.intellij.ide.fileTemplates.FileTemplate
import com.intellij.ide.starters.shared.LibraryLink
import com.intellij.ide.starters.shared.StarterLanguage
import com.intellij.ide.starters.shared.StarterProjectType
import com.intellij.ide.starters.shared.StarterSettings
import com.intellij.ide.starters.shared.StarterTestRunner
import org.jdom.input.SAXBuilder
import java.net.URL
import javax.swing.Icon

class LibraryCategory(val id: String, val icon: Icon?, val title: String, val description: String)

/** A library the wizard offers; a required one is always added, a default one is checked at first. */
class Library(val id: String, val icon: Icon?, val title: String, val description: String, val group: String?, val artifact: String?,
              val links: List<LibraryLink> = emptyList(), val category: LibraryCategory? = null,
              val isRequired: Boolean = false, val isDefault: Boolean = false)

class Starter(val id: String, val title: String, val versionConfig: DependencyConfig, val libraries: List<Library>)

class StarterPack(val defaultStarterId: String, val starters: List<Starter>)

/** Versions of a starter: the properties of a Maven POM, a library's under `<artifact>.version`. */
class DependencyConfig(val version: String?, val properties: Map<String, String>) {
  fun getVersion(artifact: String): String? = properties["$artifact.version"]

  companion object {
    @JvmStatic
    fun fromPom(pom: URL): DependencyConfig {
      val root = pom.openStream().use { SAXBuilder().build(it).rootElement }
      val properties = LinkedHashMap<String, String>()
      for (child in root.getChild("properties", root.namespace)?.children.orEmpty()) {
        val element = child as org.jdom.Element
        properties[element.name] = element.textTrim
      }
      return DependencyConfig(root.getChildTextTrim("version", root.namespace), properties)
    }
  }
}

/** The wizard's choices. */
class StarterContext {
  var group: String = "org.example"
  var artifact: String = "demo"
  var version: String = "1.0-SNAPSHOT"
  var projectType: StarterProjectType? = StarterSettings.MAVEN_PROJECT
  var language: StarterLanguage = StarterSettings.JAVA_STARTER_LANGUAGE
  var testFramework: StarterTestRunner? = StarterSettings.JUNIT_TEST_RUNNER
  var includeExamples: Boolean = true
  var starter: Starter? = null
  val libraryIds: MutableSet<String> = LinkedHashSet()
}

sealed class GeneratorAsset(val targetFileName: String)

class GeneratorTemplateFile(targetFileName: String, val template: FileTemplate) : GeneratorAsset(targetFileName)

class GeneratorEmptyDirectory(targetFileName: String) : GeneratorAsset(targetFileName)

class GeneratorResourceFile(targetFileName: String, val resource: URL, val executable: Boolean = false) : GeneratorAsset(targetFileName)

/** Wrapper scripts and ignore files every Maven or Gradle starter writes. */
class StandardAssetsProvider {
  fun getGradleWrapperPropertiesLocation(): String = "gradle/wrapper/gradle-wrapper.properties"
  fun getMavenWrapperPropertiesLocation(): String = ".mvn/wrapper/maven-wrapper.properties"
  /**
   * Only the executable Unix script is written; the IDE's list also holds the Windows script and
   * the wrapper jar.
   */
  fun getGradlewAssets(): List<GeneratorAsset> = listOf(asset("gradlew", "gradlew", true))
  /**
   * Only the executable Unix script is written; the IDE's list also holds the Windows script and
   * the wrapper jar.
   */
  fun getMvnwAssets(): List<GeneratorAsset> = listOf(asset("mvnw", "mvnw", true))
  fun getGradleIgnoreAssets(): List<GeneratorAsset> = listOf(asset(".gitignore", "gradle.gitignore"))
  fun getMavenIgnoreAssets(): List<GeneratorAsset> = listOf(asset(".gitignore", "maven.gitignore"))

  private fun asset(target: String, resource: String, executable: Boolean = false) =
    GeneratorResourceFile(target, javaClass.getResource("/starters/assets/$resource")!!, executable)
}
