/*
 * Builds the Selenium file template group from scratch on each call. Every registered templates
 * provider first adds its own entries to the root group. A Selenoid subgroup holding the browsers
 * JSON template is appended last.
 */
package com.intellij.selenium.shared.templates

import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptorFactory
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.selenoid.SELENOID_BROWSERS_JSON_TEMPLATE
import com.intellij.selenium.shared.selenoid.SELENOID_NAME
import icons.SeleniumSharedIcons

class SeleniumTemplateGroup : FileTemplateGroupDescriptorFactory {

  private val EP_NAME: ExtensionPointName<SeleniumTemplatesProvider> = ExtensionPointName.create("com.intellij.selenium.templatesProvider")

  override fun getFileTemplatesDescriptor(): FileTemplateGroupDescriptor {
    val root = FileTemplateGroupDescriptor(SeleniumSharedBundle.SELENIUM_NAME, SeleniumSharedIcons.Selenium)
    // forEachExtensionSafe logs a failing provider and goes on, so one broken provider does not
    // stop the others or the Selenoid group below.
    EP_NAME.forEachExtensionSafe { it.addTemplates(root) }

    root.addTemplate(FileTemplateGroupDescriptor(SELENOID_NAME, SeleniumSharedIcons.Selenoid).apply {
      addTemplate(SELENOID_BROWSERS_JSON_TEMPLATE)
    })
    return root
  }
}
