/*
 * Capability name paired with a label shown as completion type text.
 */
package com.intellij.selenium.shared.seleniumhq

data class SeleniumCapability(val name: String, val category: String = "")
