/*
 * Tests the Selenium project wizard. One test asserts that the module builder extension list, the
 * library catalogue and the Java template group's addTemplates each throw a failure that
 * PluginVerifier.isRefusal accepts. The other test builds a Starter for each id from a bundled pom
 * and a fixed library list. It then renders the build files, the sample page classes and
 * browsers.json for every combination of two starters, two build tools, three languages and two
 * runners, and inspects the written files.
 */
package com.intellij.selenium.jvm.starter

import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.starters.local.*
import com.intellij.ide.starters.shared.StarterSettings
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.selenium.shared.templates.SeleniumTemplatesProvider
import com.intellij.ultimate.PluginVerifier
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.nio.file.Path
import javax.xml.parsers.DocumentBuilderFactory

class SeleniumStarterTest {
  private fun assertRefused(action: () -> Unit) {
    // Any Throwable is caught, and the assertion message names the failure when isRefusal does not
    // accept it.
    val failure = assertThrows(Throwable::class.java) { action() }
    assertTrue(PluginVerifier.isRefusal(failure), "not refused by the licence check: $failure")
  }

  @Test
  fun `W1 the wizard, its library catalogue and the Selenium Java group are behind the licence check`() {
    assertRefused { ExtensionPointName<StarterModuleBuilder>("com.intellij.moduleBuilder").extensionList }
    assertRefused { SeleniumProjectLibraries() }
    val provider = ExtensionPointName<SeleniumTemplatesProvider>("com.intellij.selenium.templatesProvider").extensionList
      .single { it is SeleniumJvmTemplateGroup }
    assertRefused { provider.addTemplates(FileTemplateGroupDescriptor("Selenium", null)) }
  }

  // The libraries each starter offers (SeleniumProjectLibraries, behind the licence check): id to coordinates.
  private val offered = mapOf(
    "selenium" to "org.seleniumhq.selenium:selenium-java", "allure" to "io.qameta.allure:allure-java-commons",
    "selenide" to "com.codeborne:selenide", "fluentlenium" to "org.fluentlenium:fluentlenium-core", "geb" to "org.gebish:geb-core",
    "serenity" to "net.serenity-bdd:serenity-core", "jdi" to "com.epam.jdi:jdi-light-html", "atlas" to "io.qameta.atlas:atlas-webdriver",
    "webdrivermanager" to "io.github.bonigarcia:webdrivermanager", "assertj" to "org.assertj:assertj-core",
    "hamcrest" to "org.hamcrest:hamcrest", "truth" to "com.google.truth:truth")

  private fun starter(id: String): Starter {
    // selenium3 offers all twelve libraries, and any other id drops geb and atlas, so selenium4
    // gets ten.
    val ids = if (id == "selenium3") offered.keys else offered.keys - setOf("geb", "atlas")
    // Each coordinate splits at ':' into group and artifact, and the id fills two of the Library
    // fields.
    val libraries = ids.map { offered.getValue(it).split(':').let { (g, a) -> Library(it, null, it, "", g, a) } }
    // The pom resource must exist for the starter id, or the !! throws.
    return Starter(id, id, DependencyConfig.fromPom(javaClass.getResource("/starters/$id.pom")!!), libraries)
  }

  // The assets SeleniumModuleBuilder.getAssets names for a project type and language, examples included.
  private fun assets(starter: Starter, context: StarterContext): List<GeneratorAsset> {
    val ft = FileTemplateManager.getDefaultInstance()
    val standard = StandardAssetsProvider()
    // Gradle gets build.gradle, settings.gradle and the wrapper properties, and Maven gets pom.xml
    // and the wrapper properties. The wrapper templates are the selenium3 ones for both starters.
    val build = if (context.projectType == StarterSettings.GRADLE_PROJECT) listOf(
      GeneratorTemplateFile("build.gradle", ft.getJ2eeTemplate(starter.id + "-build.gradle")),
      GeneratorTemplateFile("settings.gradle", ft.getJ2eeTemplate(starter.id + "-settings.gradle")),
      GeneratorTemplateFile(standard.getGradleWrapperPropertiesLocation(), ft.getJ2eeTemplate("selenium3-gradle-wrapper.properties")))
    else listOf(
      GeneratorTemplateFile("pom.xml", ft.getJ2eeTemplate(starter.id + "-pom.xml")),
      GeneratorTemplateFile(standard.getMavenWrapperPropertiesLocation(), ft.getJ2eeTemplate("selenium3-maven-wrapper.properties")))
    val lang = context.language.id
    // Kotlin uses .kt, and Java and Groovy use the language id as the extension, so Groovy gives
    // MainPage.groovy.
    val ext = if (lang == "kotlin") "kt" else lang
    return build + listOf("MainPage", "MainPageTest").map {
      // The sample sources always come from selenium3 templates. For Java the path is
      // src/test/java/org/example/demo/MainPage.java.
      GeneratorTemplateFile("src/test/$lang/org/example/demo/$it.$ext", ft.getJ2eeTemplate("selenium3-$lang-$it.$ext"))
    } + GeneratorTemplateFile("browsers.json", ft.getJ2eeTemplate("selenium-browsers.json"))
  }

  @Test
  fun `W1 the templates render a Maven and a Gradle build for each starter, language and runner`(@TempDir dir: Path) {
    // This loop covers 2 × 2 × 3 × 2 = 24 projects, each in its own directory named after its
    // combination.
    for (starterId in listOf("selenium3", "selenium4")) for (type in listOf(StarterSettings.MAVEN_PROJECT, StarterSettings.GRADLE_PROJECT))
      for (language in listOf(StarterSettings.JAVA_STARTER_LANGUAGE, StarterSettings.KOTLIN_STARTER_LANGUAGE, StarterSettings.GROOVY_STARTER_LANGUAGE))
        for (runner in listOf(StarterSettings.JUNIT_TEST_RUNNER, StarterSettings.TESTNG_TEST_RUNNER)) {
          val starter = starter(starterId)
          val context = StarterContext().apply { projectType = type; this.language = language; testFramework = runner }
          val root = File(dir.toFile(), "$starterId-${type.id}-${language.id}-${runner.id}")
          // SELENOID_CHROME_VERSION is added so the browsers.json template resolves. The value
          // 94.0 must reappear as selenoid/vnc_chrome:94.0 at the end of the loop.
          val properties = StarterModuleBuilder.templateProperties(context, starter, starter.libraries) + mapOf("SELENOID_CHROME_VERSION" to "94.0")
          val assets = assets(starter, context)
          StarterModuleBuilder.writeAssets(root, assets, properties)
          val case = root.name
          // A '$' left in any written file means a template variable was not resolved.
          for (asset in assets) assertFalse('$' in File(root, asset.targetFileName).readText(), "unresolved in $case/${asset.targetFileName}")

          val versions = starter.versionConfig
          // Each library becomes group:artifact:version, with the version looked up by artifact in
          // the starter's version config. The !! requires every library to have an artifact.
          val coordinates = starter.libraries.map { "${it.group}:${it.artifact}:${versions.getVersion(it.artifact!!)}" }
          if (type == StarterSettings.MAVEN_PROJECT) {
            val pom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(File(root, "pom.xml")).documentElement
            fun texts(tag: String) = pom.getElementsByTagName(tag).let { list -> (0 until list.length).map { list.item(it).textContent } }
            // Each dependency element becomes groupId:artifactId:version, built from the first
            // element of each child tag.
            val dependencies = pom.getElementsByTagName("dependency").let { list -> (0 until list.length).map { list.item(it) as org.w3c.dom.Element } }
              .map { d -> listOf("groupId", "artifactId", "version").joinToString(":") { d.getElementsByTagName(it).item(0).textContent } }
            assertTrue(dependencies.containsAll(coordinates), case)
            // Selenide 7 is built for Java 17.
            if (coordinates.any { it.startsWith("com.codeborne:selenide:7.") }) assertEquals(listOf("17"), texts("maven.compiler.release"), case)
            assertTrue(dependencies.any { it.startsWith(if (runner.id == "testng") "org.testng:testng:" else "org.junit.jupiter:junit-jupiter:") }, case)
            val plugins = texts("artifactId").filter { it.endsWith("-plugin") }
            // Java expects no plugin without the maven- prefix, Kotlin exactly
            // kotlin-maven-plugin, and Groovy gmavenplus-plugin. singleOrNull gives null when
            // there are none or more than one.
            assertEquals(mapOf("java" to null, "kotlin" to "kotlin-maven-plugin", "groovy" to "gmavenplus-plugin")[language.id],
                         plugins.singleOrNull { !it.startsWith("maven-") }, case)
            // The whole trimmed file after its first '=' must equal this URL, so the wrapper file
            // holds just this one entry.
            assertEquals("https://repo.maven.apache.org/maven2/org/apache/maven/apache-maven/3.9.9/apache-maven-3.9.9-bin.zip",
                         File(root, ".mvn/wrapper/maven-wrapper.properties").readText().trim().substringAfter('='), case)
          }
          else {
            val gradle = File(root, "build.gradle").readText()
            for (c in coordinates) assertTrue("testImplementation '$c'" in gradle, "$case: $c")
            assertTrue((if (runner.id == "testng") "useTestNG()" else "useJUnitPlatform()") in gradle, case)
            // getValue throws for any language id outside the three listed.
            assertTrue(mapOf("java" to "id 'java'", "kotlin" to "id 'org.jetbrains.kotlin.jvm' version '2.0.21'", "groovy" to "id 'groovy'")
                         .getValue(language.id) in gradle, case)
            assertEquals("rootProject.name = 'demo'", File(root, "settings.gradle").readText().trim())
            assertTrue("gradle-8.10.2-bin.zip" in File(root, "gradle/wrapper/gradle-wrapper.properties").readText())
          }
          val ext = if (language.id == "kotlin") "kt" else language.id
          val test = File(root, "src/test/${language.id}/org/example/demo/MainPageTest.$ext").readText()
          val api = if (runner.id == "testng") "org.testng.annotations" else "org.junit.jupiter.api"
          // The test source must start with the package line and import the Test annotation of the
          // chosen runner.
          assertTrue(test.startsWith("package org.example.demo") && "import $api.Test" in test, case)
          assertTrue("\"selenoid/vnc_chrome:94.0\"" in File(root, "browsers.json").readText())
        }
  }
}
