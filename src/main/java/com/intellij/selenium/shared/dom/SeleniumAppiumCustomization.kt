/*
 * Extension point that lets other plugins report whether a module depends on Appium.
 * isAppiumModule returns true as soon as one registered extension answers true.
 */
package com.intellij.selenium.shared.dom

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module

interface SeleniumAppiumCustomization {

  fun hasAppiumDependency(module: Module): Boolean

  companion object {

    internal val EP_NAME = ExtensionPointName.create<SeleniumAppiumCustomization>("com.intellij.selenium.appiumCustomization")

    internal fun isAppiumModule(module: Module): Boolean = EP_NAME.findFirstSafe { it.hasAppiumDependency(module) } != null

  }

}
