/*
 * String constants naming two pytest Selenium packages and two sample files.
 */
package com.intellij.selenium.python

const val PYTEST_SELENIUM_PACKAGE = "pytest-selenium"

const val WEBDRIVER_MANAGER_PACKAGE = "webdriver-manager"

const val SAMPLE_TEST_FILE = "test.py"

const val SAMPLE_BROWSERS_FILE = "browsers.json"
