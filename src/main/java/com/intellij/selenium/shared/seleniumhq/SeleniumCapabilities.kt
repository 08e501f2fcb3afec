/*
 * Defines the built-in set of Selenium capability names that completion offers in every module,
 * before extension-provided and file-local names are added.
 */
package com.intellij.selenium.shared.seleniumhq

/**
 * The getter builds a fresh list on each read, so callers may change their copy freely; every
 * entry uses the empty default category, so completion shows no type text for these names.
 */
val standardSeleniumCapabilities: List<SeleniumCapability>
    get() = listOf(
        SeleniumCapability("acceptInsecureCerts"),
        SeleniumCapability("acceptSslCerts"),
        SeleniumCapability("accessKey"),
        SeleniumCapability("applicationCacheEnabled"),
        SeleniumCapability("browserConnectionEnabled"),
        SeleniumCapability("browserName"),
        SeleniumCapability("browserVersion"),
        SeleniumCapability("build"),
        SeleniumCapability("databaseEnabled"),
        SeleniumCapability("elementScrollBehavior"),
        SeleniumCapability("geoLocation"),
        SeleniumCapability("handlesAlerts"),
        SeleniumCapability("hasTouchScreen"),
        SeleniumCapability("javascriptEnabled"),
        SeleniumCapability("locationContextEnabled"),
        SeleniumCapability("name"),
        SeleniumCapability("nativeEvents"),
        SeleniumCapability("os"),
        SeleniumCapability("osVersion"),
        SeleniumCapability("overlappingCheckDisabled"),
        SeleniumCapability("platform"),
        SeleniumCapability("platformName"),
        SeleniumCapability("project"),
        SeleniumCapability("resolution"),
        SeleniumCapability("takesScreenshot"),
        SeleniumCapability("unexpectedAlertBehaviour"),
        SeleniumCapability("unhandledPromptBehavior"),
        SeleniumCapability("user"),
        SeleniumCapability("userName"),
        SeleniumCapability("version"),
        SeleniumCapability("webStorageEnabled")
    )
