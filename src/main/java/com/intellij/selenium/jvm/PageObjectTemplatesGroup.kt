/*
 * Builds a page object template group with the Selenium icon and attaches it under root. Each
 * registered PageObjectFramework extension that declares a language adds its template name to the
 * group. forEachExtensionSafe logs and skips an extension that throws, so the other extensions are
 * still visited.
 */
package com.intellij.selenium.jvm

import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.templates.SeleniumTemplatesProvider
import icons.SeleniumSharedIcons

class PageObjectTemplatesGroup : SeleniumTemplatesProvider {

  override fun addTemplates(root: FileTemplateGroupDescriptor) {
    val pageObjectRoot = FileTemplateGroupDescriptor(SeleniumSharedBundle.message("selenium.page.object.templates"),
                                                     SeleniumSharedIcons.Selenium)
    // A framework whose language is null adds no template.
    PageObjectFramework.EP_NAME.forEachExtensionSafe {
                                                         if (it.language != null) {
                                                           pageObjectRoot.addTemplate(it.templateName)
                                                         }
                                                       }
    // The group is attached even when no framework qualified, so it can be empty.
    root.addTemplate(pageObjectRoot)
  }

}
