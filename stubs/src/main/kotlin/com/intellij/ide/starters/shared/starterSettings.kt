// Stand-in for the IDE host API.
package com.intellij.ide.starters.shared

class StarterLanguage(val id: String, val title: String)

class StarterProjectType(val id: String, val title: String)

class StarterTestRunner(val id: String, val title: String)

enum class LibraryLinkType { WEBSITE, REFERENCE, GUIDE }

class LibraryLink(val type: LibraryLinkType, val url: String)

object StarterSettings {
  @JvmField val MAVEN_PROJECT = StarterProjectType("maven", "Maven")
  @JvmField val GRADLE_PROJECT = StarterProjectType("gradle", "Gradle")
  @JvmField val JAVA_STARTER_LANGUAGE = StarterLanguage("java", "Java")
  @JvmField val KOTLIN_STARTER_LANGUAGE = StarterLanguage("kotlin", "Kotlin")
  @JvmField val GROOVY_STARTER_LANGUAGE = StarterLanguage("groovy", "Groovy")
  @JvmField val JUNIT_TEST_RUNNER = StarterTestRunner("junit", "JUnit")
  @JvmField val TESTNG_TEST_RUNNER = StarterTestRunner("testng", "TestNG")
}
