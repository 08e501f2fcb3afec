/*
 * Checks that every extension and action the plugin host lists is either created or refused by
 * PluginVerifier, then tests single contributions one by one: the Selenium settings round trip,
 * the file template group, the usage statistics group and the bundled spell-checker dictionary.
 * Each contribution is looked up through ExtensionPointName, and single() fails the test when
 * there is no match or more than one. S1 changes process-wide state: it sets the idea.config.path
 * system property and replaces the application twice, so it reads and writes settings under its
 * own temporary directory.
 */
package com.intellij.selenium.shared

import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptorFactory
import com.intellij.ide.plugins.PluginHost
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.selenium.shared.settings.SeleniumConfigurableView
import com.intellij.selenium.shared.settings.SeleniumSettings
import com.intellij.selenium.shared.settings.SeleniumSettingsState
import com.intellij.spellchecker.BundledDictionaryProvider
import com.intellij.ultimate.PluginVerifier
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class SharedStartTest {
  /**
   * Walks all extension beans, then all actions. Any Throwable must satisfy
   * PluginVerifier.isRefusal, or the assertion fails with the class name or id and the exception.
   * Refused names are collected for the checks at the end.
   */
  @Test
  fun `J0 every registered class is created or refused by the licence check`() {
    val host = PluginHost.getInstance()
    val project = Project("start", null)
    val refused = mutableListOf<String>()
    for (bean in host.extensions) {
      // Beans without an implementation class are skipped, so they count as neither created nor
      // refused.
      val className = bean.implementationClass() ?: continue
      try {
        // Application and project services are fetched from their service containers. Every other
        // extension point is created by the host directly from the class name.
        when (bean.extensionPoint) {
          "com.intellij.applicationService" -> assertNotNull(ApplicationManager.getApplication().getService(Class.forName(className)))
          "com.intellij.projectService" -> assertNotNull(project.getService(Class.forName(className)))
          else -> assertNotNull(host.getOrCreate(className))
        }
      }
      catch (e: Throwable) {
        // A null result also lands here, because assertNotNull throws an AssertionFailedError and
        // this catch takes any Throwable. That error then fails the test unless isRefusal accepts
        // it.
        assertTrue(PluginVerifier.isRefusal(e), "$className failed: $e")
        refused += className
      }
    }
    // Actions are fetched by id through ActionManager, so a refused action is recorded by its id,
    // not by a class name.
    for (id in host.actions.keys) {
      try {
        assertNotNull(ActionManager.getInstance().getAction(id))
      }
      catch (e: Throwable) {
        assertTrue(PluginVerifier.isRefusal(e), "$id failed: $e")
        refused += id
      }
    }
    // The settings configurable and the settings action must both be refused. Creating everything
    // is therefore not enough to pass.
    assertTrue("com.intellij.selenium.shared.settings.SeleniumConfigurable" in refused)
    assertTrue("Selenium.Settings" in refused)
    // The host must list exactly six extension points, so adding or removing one changes this
    // number.
    assertEquals(6, host.extensionPoints.size)
  }

  @Test
  fun `S1 a changed setting is applied, persisted and reset`(@TempDir config: Path) {
    // The property is set before the new Application exists, and that Application is the one the
    // store comes from and later saves into the temporary directory.
    System.setProperty("idea.config.path", config.toString())
    ApplicationManager.setApplication(Application())
    val store = SeleniumSettingsState.getInstance()
    // A fresh store holds the default, which has text in locators switched on.
    assertEquals(SeleniumSettings(useTextInPageObjectLocators = true), store.state)

    val view = SeleniumConfigurableView(store)
    // reset puts false into the view only. The store still holds true, so the view reports a
    // change against it.
    view.reset(SeleniumSettings(useTextInPageObjectLocators = false))
    assertTrue(view.isModified(store.state))
    view.apply(store.state)
    assertEquals(SeleniumSettings(useTextInPageObjectLocators = false), store.state)
    assertFalse(view.isModified(store.state))

    // Saving must produce options/SeleniumSettingsState.xml. A second fresh Application then has
    // to read false back from that file rather than from memory.
    ApplicationManager.getApplication().saveSettings()
    assertTrue(config.resolve("options/SeleniumSettingsState.xml").toFile().isFile)
    ApplicationManager.setApplication(Application())
    assertEquals(SeleniumSettings(useTextInPageObjectLocators = false), SeleniumSettingsState.getInstance().state)
  }

  @Test
  fun `S2 the Selenium template group ends with Selenoid and lists only existing templates`() {
    // single() makes the test fail if the group factory is missing or registered twice.
    val factory = ExtensionPointName<FileTemplateGroupDescriptorFactory>("com.intellij.fileTemplateGroup").extensionList.single()
    val root = factory.fileTemplatesDescriptor
    assertEquals("Selenium", root.title)
    // The last entry must itself be a group, or the cast throws ClassCastException.
    val selenoid = root.templates.last() as FileTemplateGroupDescriptor
    assertEquals("Selenoid", selenoid.title)
    assertEquals(listOf("selenium-browsers.json"), selenoid.templates.map { it.fileName })

    // Flattens nested groups depth-first, so only leaf template file names are returned.
    fun names(group: FileTemplateGroupDescriptor): List<String> =
      group.templates.flatMap { if (it is FileTemplateGroupDescriptor) names(it) else listOf(it.fileName) }
    // Each file name must resolve to /fileTemplates/j2ee/<name>.ft on the test classpath. The name
    // is the failure message.
    for (name in names(root)) assertNotNull(javaClass.getResource("/fileTemplates/j2ee/$name.ft"), name)
  }

  @Test
  fun `S3 the usages group has its four events`() {
    val collector = ExtensionPointName<CounterUsagesCollector>("com.intellij.statistics.counterUsagesCollector").extensionList.single()
    val group = collector.group
    assertEquals("selenium.usages", group.id)
    assertEquals(3, group.version)
    // The lists are compared in order, so the four events must appear in exactly this sequence.
    assertEquals(listOf("allure.reference.click", "selenium.code.completion", "selenoid.launch", "selenoid.configure"), group.events)
  }

  @Test
  fun `S4 the spell-checker dictionary is bundled`() {
    val provider = ExtensionPointName<BundledDictionaryProvider>("com.intellij.spellchecker.bundledDictionaryProvider").extensionList.single()
    // Each dictionary path is read from the test classpath, and !! throws if a path has no
    // resource. The text is split into lines, so each word must stand on its own line to be found.
    val words = provider.bundledDictionaries.flatMap { javaClass.getResource(it)!!.readText().lines() }
    assertTrue(listOf("selenide", "selenoid", "webdriver").all { it in words })
  }
}
