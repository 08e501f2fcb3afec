package com.intellij.selenium.shared.templates

import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptorFactory
import com.intellij.openapi.extensions.ExtensionPointName
import icons.SeleniumSharedIcons

class SeleniumTemplateGroup : FileTemplateGroupDescriptorFactory {

  private val EP_NAME: ExtensionPointName<SeleniumTemplatesProvider> = ExtensionPointName.create("com.intellij.selenium.templatesProvider")

  override fun getFileTemplatesDescriptor(): FileTemplateGroupDescriptor {
    val root = FileTemplateGroupDescriptor("Selenium", SeleniumSharedIcons.Selenium)
    // Extensions add their templates first, so the Selenoid group always comes last; an extension
    // that throws is logged and skipped.
    EP_NAME.forEachExtensionSafe { it.addTemplates(root) }

    root.addTemplate(FileTemplateGroupDescriptor("Selenoid", SeleniumSharedIcons.Selenoid).apply {
      addTemplate("selenium-browsers.json")
    })
    return root
  }
}
