/*
 * Registers the file templates that the Selenium starter renders, grouping them under one
 * JVM-labelled node that is added to the root template descriptor. SeleniumModuleBuilder.getAssets
 * looks these names up exactly as written, so renaming one on either side breaks project
 * generation.
 */
package com.intellij.selenium.jvm.starter

import com.intellij.icons.AllIcons
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.shared.templates.SeleniumTemplatesProvider

class SeleniumJvmTemplateGroup : SeleniumTemplatesProvider {
  override fun addTemplates(root: FileTemplateGroupDescriptor) {
    val jvmGroup = FileTemplateGroupDescriptor(SeleniumJvmBundle.SELENIUM_JAVA, AllIcons.Nodes.PpJdk)

    jvmGroup.addTemplate("selenium3-pom.xml")
    jvmGroup.addTemplate("selenium4-pom.xml")

    // Only selenium3 wrapper properties are registered, and the builder uses them for both
    // starters.
    jvmGroup.addTemplate("selenium3-maven-wrapper.properties")
    jvmGroup.addTemplate("selenium3-gradle-wrapper.properties")

    jvmGroup.addTemplate("selenium3-build.gradle")
    jvmGroup.addTemplate("selenium3-settings.gradle")

    jvmGroup.addTemplate("selenium4-build.gradle")
    jvmGroup.addTemplate("selenium4-settings.gradle")

    jvmGroup.addTemplate("selenium3-java-MainPage.java")
    jvmGroup.addTemplate("selenium3-groovy-MainPage.groovy")
    jvmGroup.addTemplate("selenium3-kotlin-MainPage.kt")

    jvmGroup.addTemplate("selenium3-java-MainPageTest.java")
    jvmGroup.addTemplate("selenium3-groovy-MainPageTest.groovy")
    jvmGroup.addTemplate("selenium3-kotlin-MainPageTest.kt")

    root.addTemplate(jvmGroup)
  }
}
