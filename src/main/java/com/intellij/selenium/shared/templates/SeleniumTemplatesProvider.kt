/*
 * Extension contract through which other plugins add entries to the Selenium root template group.
 */
package com.intellij.selenium.shared.templates

import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor

interface SeleniumTemplatesProvider {
  fun addTemplates(root: FileTemplateGroupDescriptor)
}
