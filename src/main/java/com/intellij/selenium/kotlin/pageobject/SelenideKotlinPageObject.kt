package com.intellij.selenium.kotlin.pageobject

import com.intellij.lang.Language
import com.intellij.selenium.jvm.pageobject.SelenideJvmPageObject

/**
 * Detection comes from the JVM Selenide base; only name, language, extension and template are set
 * here.
 */
class SelenideKotlinPageObject : SelenideJvmPageObject() {
    override fun getName(): String {
        return "Selenide"
        }

    override fun getLanguage(): Language? {
        return Language.findLanguageByID("kotlin")
    }

    override fun getFileExtension(): String {
        return "kt"
    }

    override fun getTemplateName(): String {
        return "Selenide Kotlin Page Object.kt"
    }
}
