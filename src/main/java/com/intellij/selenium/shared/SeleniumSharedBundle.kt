/*
 * Gives access to localized Selenium strings from the messages.SeleniumSharedBundle resource
 * bundle. The message function formats a string at once, and messagePointer returns a Supplier
 * that resolves the key only when called.
 */
package com.intellij.selenium.shared

import com.intellij.DynamicBundle
import com.intellij.openapi.util.NlsSafe
import com.intellij.ultimate.PluginVerifier
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey
import java.util.function.Supplier
import kotlin.jvm.JvmStatic

object SeleniumSharedBundle : DynamicBundle(PATH_TO_BUNDLE) {
  init {
    // Runs once, when the object is first initialized, before any message lookup.
    PluginVerifier.verifyUltimatePlugin()
  }

  @Nls
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any): String {
    return getMessage(key, *params)
  }

  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any): Supplier<String> {
    return getLazyMessage(key, *params)
  }

  @NlsSafe
  const val SELENIUM_NAME: String = "Selenium"
  const val SELENIUM_TYPE_HINT: @NlsSafe String = " (Selenium)"
}

@NonNls
private const val PATH_TO_BUNDLE = "messages.SeleniumSharedBundle"
