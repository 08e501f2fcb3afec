/*
 * Holds the constants for FluentLenium support: the @Page annotation name, which also detects the
 * library, the config file name, and its known keys.
 */
package com.intellij.selenium.jvm.fluentlenium

const val FLUENTLENIUM_PAGE: String = "org.fluentlenium.core.annotation.Page"
const val FLUENTLENIUM_CONFIG: String = "fluentlenium.properties"
/**
 * Keys are compared exactly and case-sensitively.
 */
val FLUENTLENIUM_CONFIG_PROPERTIES: MutableSet<String> = linkedSetOf("webDriver", "browserTimeout", "browserTimeoutRetries", "remoteUrl", "capabilities", "driverLifecycle", "deleteCookies", "baseUrl", "pageLoadTimeout", "implicitlyWait", "scriptTimeout", "eventsEnabled", "screenshotPath", "screenshotMode", "htmlDumpPath", "htmlDumpMode", "configurationDefaults", "configurationFactory")
