/*
 * Registers the pytest Selenium test template in its own group within the Selenium file-template
 * tree.
 */
package com.intellij.selenium.python

import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor
import com.intellij.selenium.shared.templates.SeleniumTemplatesProvider
import icons.SeleniumSharedIcons

class SeleniumPytestTemplateGroup : SeleniumTemplatesProvider {
  override fun addTemplates(root: FileTemplateGroupDescriptor) {
    val pytestGroup = FileTemplateGroupDescriptor(SeleniumPythonBundle.SELENIUM_PYTEST, SeleniumSharedIcons.Selenium)
    pytestGroup.addTemplate(SELENIUM_TEST_TEMPLATE)
    root.addTemplate(pytestGroup)
  }
}

/**
 * The project generator uses this same template name to create the sample test file.
 */
const val SELENIUM_TEST_TEMPLATE = "selenium-test.py"
