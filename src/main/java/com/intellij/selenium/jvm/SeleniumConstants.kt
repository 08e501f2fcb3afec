/*
 * Gathers qualified type names as compile-time string constants, each marked @NonNls as text that
 * is not to be translated.
 */
package com.intellij.selenium.jvm

import org.jetbrains.annotations.NonNls

/**
 * Fully qualified names of Selenium, Selenide and FluentLenium types.
 */
@NonNls
const val SELENIUM_WEBDRIVER = "org.openqa.selenium.WebDriver"

/**
 * FindBy is an annotation type in Selenium's support package, not a class.
 */
@NonNls
const val SELENIUM_FIND_BY = "org.openqa.selenium.support.FindBy"

@NonNls
const val SELENIUM_BY = "org.openqa.selenium.By"

@NonNls
const val SELENIUM_WEB_ELEMENT = "org.openqa.selenium.WebElement"

@NonNls
const val SELENIDE_ELEMENT = "com.codeborne.selenide.SelenideElement"

// FluentLenium
@NonNls
const val FLUENTLENIUM_CORE_PAGE = "org.fluentlenium.core.FluentPage"

/**
 * PageUrl is an annotation type, unlike FluentPage above, which is a class.
 */
@NonNls
const val FLUENTLENIUM_ANNOTATION_PAGE_URL = "org.fluentlenium.core.annotation.PageUrl"
