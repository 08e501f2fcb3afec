/*
 * String constants for the Selenoid support; SELENOID_CONFIG_NAME is matched ignoring case by the
 * icon and schema providers.
 */
package com.intellij.selenium.shared.selenoid

import com.intellij.openapi.util.NlsSafe

@NlsSafe
const val SELENOID_NAME = "Selenoid"

/** Config file name for Selenoid */
const val SELENOID_CONFIG_NAME = "browsers.json"

const val SELENOID_CHROME_VERSION = "94.0"

const val SELENOID_BROWSERS_JSON_TEMPLATE = "selenium-browsers.json"
