@file:JvmName("SeleniumSharedBundleKt")

package com.intellij.selenium.shared

import org.jetbrains.annotations.NonNls

/**
 * Must stay equal to the bundle name used by SeleniumSharedBundle.
 */
@NonNls
private const val PATH_TO_BUNDLE = "messages.SeleniumSharedBundle"
