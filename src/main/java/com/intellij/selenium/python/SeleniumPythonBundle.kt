/*
 * Looks up localized strings for the Selenium Python plugin in a resource bundle, either at once
 * or on demand.
 */
package com.intellij.selenium.python

import com.intellij.DynamicBundle
import com.intellij.openapi.util.NlsSafe
import com.intellij.ultimate.PluginVerifier
import org.jetbrains.annotations.NonNls
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

object SeleniumPythonBundle : DynamicBundle(PATH_TO_BUNDLE) {
  init {
    // Runs once, when the object is first accessed, before any message lookup.
    PluginVerifier.verifyUltimatePlugin()
  }

  @NlsSafe
  val SELENIUM_PYTEST = "Selenium Pytest"

  @JvmStatic
  @Nls
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any): String {
    return getMessage(key, *params)
  }

  /**
   * Unlike message, this returns a supplier, and the text is looked up only when the supplier is
   * called.
   */
  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any): Supplier<String> {
    return getLazyMessage(key, *params)
  }
}

@NonNls
private const val PATH_TO_BUNDLE = "messages.SeleniumPythonBundle"
