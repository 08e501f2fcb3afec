package com.intellij.selenium.shared.settings

/**
 * Some internal settings for recently used options.
 * Stored in the workspace file.
 */
data class SeleniumInternalSettings(
  var lastLanguageId: String? = null,
  var lastFrameworkName: String? = null,
  var lastUrl: String? = null
)
