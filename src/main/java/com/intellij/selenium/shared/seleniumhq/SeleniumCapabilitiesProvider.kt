/*
 * Extension point through which plugins add module-specific capability names to the completion
 * list.
 */
package com.intellij.selenium.shared.seleniumhq

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module

interface SeleniumCapabilitiesProvider {
    companion object {
        /**
         * Read by the capability reference on each completion request.
         */
        internal val EP_NAME =
            ExtensionPointName.create<SeleniumCapabilitiesProvider>("com.intellij.selenium.capabilitiesProvider")
    }

    /**
     * Results are merged by name, so a returned name replaces an earlier entry with the same name.
     */
    fun getCapabilities(module: Module): List<SeleniumCapability>

}
