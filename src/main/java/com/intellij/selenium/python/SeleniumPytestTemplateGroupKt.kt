@file:JvmName("SeleniumPytestTemplateGroupKt")

package com.intellij.selenium.python

/**
 * The template name is shared by the template group registration and the generator that creates
 * test.py.
 */
const val SELENIUM_TEST_TEMPLATE = "selenium-test.py"
