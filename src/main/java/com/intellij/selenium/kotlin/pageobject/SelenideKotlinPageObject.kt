/*
 * Adapts the Selenide page object support of its JVM base class to Kotlin by supplying only the
 * name, language, file extension and template. Availability and page object detection are not
 * overridden, so they come from the base class.
 */
package com.intellij.selenium.kotlin.pageobject

import com.intellij.lang.Language
import com.intellij.selenium.jvm.pageobject.SelenideJvmPageObject

class SelenideKotlinPageObject : SelenideJvmPageObject() {
    override val name: String get() {
        return "Selenide"
        }

    override val language: Language? get() {
        return Language.findLanguageByID("kotlin")
    }

    override val fileExtension: String get() {
        return "kt"
    }

    override val templateName: String get() {
        return "Selenide Kotlin Page Object.kt"
    }
}
