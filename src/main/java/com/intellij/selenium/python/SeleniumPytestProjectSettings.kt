/*
 * Holds the new-project settings, which add nothing to PyNewProjectSettings.
 */
package com.intellij.selenium.python

import com.jetbrains.python.newProject.PyNewProjectSettings

class SeleniumPytestProjectSettings : PyNewProjectSettings()
