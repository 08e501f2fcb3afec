// Stand-in for the IDE host API.
package com.intellij.ide.starters.local

import com.intellij.ide.starters.shared.StarterLanguage
import com.intellij.ide.starters.shared.StarterProjectType
import com.intellij.ide.starters.shared.StarterTestRunner
import java.io.File
import javax.swing.Icon

/** A new-project wizard that writes a starter's assets, its templates rendered with the wizard's choices. */
abstract class StarterModuleBuilder {
  val starterContext: StarterContext = StarterContext()

  abstract fun getBuilderId(): String
  open fun getName(): String = getPresentableName()
  abstract fun getPresentableName(): String
  abstract fun getDescription(): String
  abstract fun getNodeIcon(): Icon
  open fun getHelpId(): String? = null
  open fun isExampleCodeProvided(): Boolean = false
  abstract fun getProjectTypes(): List<StarterProjectType>
  abstract fun getLanguages(): List<StarterLanguage>
  abstract fun getTestFrameworks(): List<StarterTestRunner>
  abstract fun getStarterPack(): StarterPack
  protected open fun isDependencyAvailable(starter: Starter, dependency: Library): Boolean = true
  protected abstract fun getAssets(starter: Starter): List<GeneratorAsset>
  protected open fun getTemplateProperties(): Map<String, Any> = emptyMap()
  protected open fun getFilePathsToOpen(): List<String> = emptyList()

  protected fun getDependencyConfig(resourcePath: String): DependencyConfig =
    DependencyConfig.fromPom(javaClass.getResource(resourcePath) ?: throw IllegalArgumentException("No $resourcePath"))

  protected fun getPackagePath(group: String, artifact: String): String = packageName(group, artifact).replace('.', '/')

  protected fun getSamplesExt(language: StarterLanguage): String = if (language.id == "kotlin") "kt" else language.id

  /** What the host does when the wizard finishes: writes the project under [root]; returns the files to open. */
  fun generate(root: File): List<File> {
    val pack = getStarterPack()
    val starter = starterContext.starter ?: pack.starters.first { it.id == pack.defaultStarterId }
    val libraries = starter.libraries.filter { (it.isRequired || it.id in starterContext.libraryIds) && isDependencyAvailable(starter, it) }
    writeAssets(root, getAssets(starter), templateProperties(starterContext, starter, libraries) + getTemplateProperties())
    return getFilePathsToOpen().map { File(root, it) }
  }

  /** A library's coordinates with the starter's version, as templates see it. */
  data class Dependency(val group: String, val artifact: String, val version: String)

  companion object {
    /** `group.artifact` as a package name: each part made a Java identifier. */
    @JvmStatic
    fun packageName(group: String, artifact: String): String =
      "$group.$artifact".split('.').map { part -> part.lowercase().filter { it.isJavaIdentifierPart() } }
        .filter { it.isNotEmpty() }.joinToString(".") { if (it[0].isJavaIdentifierStart()) it else "_$it" }

    /** The properties templates are rendered with: the context's choices, the chosen libraries and the starter's versions. */
    @JvmStatic
    fun templateProperties(context: StarterContext, starter: Starter, libraries: List<Library>): Map<String, Any> = mapOf(
      "GROUP" to context.group, "ARTIFACT" to context.artifact, "VERSION" to context.version,
      "PACKAGE_NAME" to packageName(context.group, context.artifact), "LANGUAGE" to context.language.id,
      "PROJECT_TYPE" to (context.projectType?.id ?: ""), "TEST_RUNNER" to (context.testFramework?.id ?: ""),
      "DEPENDENCIES" to libraries.filter { it.group != null && it.artifact != null }.map {
        Dependency(it.group!!, it.artifact!!, starter.versionConfig.getVersion(it.artifact)
                                              ?: throw IllegalStateException("No version of ${it.artifact} in starter ${starter.id}"))
      },
      "VERSIONS" to starter.versionConfig.properties)

    /** Writes the assets under [root], templates rendered with [properties]. */
    @JvmStatic
    fun writeAssets(root: File, assets: List<GeneratorAsset>, properties: Map<String, Any>) {
      for (asset in assets) {
        val target = File(root, asset.targetFileName)
        if (asset is GeneratorEmptyDirectory) {
          target.mkdirs()
          continue
        }
        target.parentFile.mkdirs()
        when (asset) {
          is GeneratorTemplateFile -> target.writeText(asset.template.getText(properties))
          is GeneratorResourceFile -> target.writeBytes(asset.resource.readBytes()).also { if (asset.executable) target.setExecutable(true) }
          is GeneratorEmptyDirectory -> {}
        }
      }
    }
  }
}
