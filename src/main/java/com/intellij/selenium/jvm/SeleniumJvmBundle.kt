/*
 * Resolves localized strings from the "messages.SeleniumJvmBundle" resource bundle, now or through
 * a Supplier, and runs an Ultimate plugin check before first use.
 */
package com.intellij.selenium.jvm

import com.intellij.DynamicBundle
import com.intellij.openapi.util.NlsSafe
import com.intellij.ultimate.PluginVerifier
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey
import java.util.function.Supplier

@NonNls
private const val PATH_TO_BUNDLE = "messages.SeleniumJvmBundle"

object SeleniumJvmBundle : DynamicBundle(PATH_TO_BUNDLE) {

  /**
   * An object's init runs once, on first access, so PluginVerifier.verifyUltimatePlugin runs
   * before any message lookup.
   */
  init {
    PluginVerifier.verifyUltimatePlugin()
  }

  /**
   * Fixed product name, marked NlsSafe so it is shown as is rather than translated.
   */
  @NlsSafe
  val SELENIUM_JAVA: String = "Selenium Java"

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any): @Nls String {
    return getMessage(key, *params)
  }

  @Suppress("unused")
  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any): Supplier<String> {
    return getLazyMessage(key, *params)
  }

}
