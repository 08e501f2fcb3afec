/*
 * Resolves localized strings from the "messages.SeleniumDockerBundle" resource bundle, either at
 * once through message or deferred through messagePointer, with params filled into the looked-up
 * pattern.
 */
package com.intellij.selenium.docker.i18n

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey
import java.util.function.Supplier

@NonNls
private const val PATH_TO_BUNDLE = "messages.SeleniumDockerBundle"

object SeleniumDockerBundle : DynamicBundle(PATH_TO_BUNDLE) {

  /**
   * The PropertyKey annotation lets the IDE check that key exists in PATH_TO_BUNDLE.
   */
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
