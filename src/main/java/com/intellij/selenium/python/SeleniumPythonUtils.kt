/*
 * Reports whether a named Python package is installed in the SDK of any project module, stopping
 * at the first match; two public checks apply this to the selenium and zelenium package names.
 */
package com.intellij.selenium.python

import com.intellij.openapi.project.Project
import com.jetbrains.python.PyPsiPackageUtil
import com.jetbrains.python.packaging.PyPackageManager
import com.jetbrains.python.sdk.PythonSdkUtil
import com.jetbrains.python.statistics.modules

private const val SELENIUM_PACKAGE = "selenium"
private const val ZELENIUM_PACKAGE = "zelenium"

/**
 * Modules with no Python SDK, or whose package list is null, are skipped, so a project with no
 * modules or SDKs yields false.
 */
private fun isPythonPackageAvailable(project: Project, packageToSearch: String): Boolean = project.modules.asSequence()
    .mapNotNull { module ->
        try {
            PythonSdkUtil.findPythonSdk(module)
        }
        catch (e: NullPointerException) {
            // a failing SDK lookup counts as no SDK
            null
        }
    }
    .mapNotNull { sdk -> PyPackageManager.getInstance(sdk).packages }
    .any { modulePackages -> PyPsiPackageUtil.findPackage(modulePackages, packageToSearch) != null }

fun isSeleniumPythonAvailable(project: Project) = isPythonPackageAvailable(project, SELENIUM_PACKAGE)

fun isZeleniumPythonAvailable(project: Project) = isPythonPackageAvailable(project, ZELENIUM_PACKAGE)
