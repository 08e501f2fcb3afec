@file:JvmName("SeleniumPythonBundleKt")

package com.intellij.selenium.python

import org.jetbrains.annotations.NonNls

/**
 * This must match the bundle name passed to SeleniumPythonBundle.
 */
@NonNls
private const val PATH_TO_BUNDLE = "messages.SeleniumPythonBundle"
