/*
 * Declares what a framework picker reads and writes: the frameworks and languages on offer, the
 * last framework name and language id chosen, and the best framework and language to preselect.
 */
package com.intellij.selenium.shared.pageobject.framework

import com.intellij.lang.Language

interface FrameworkSelectionService {
    val availableFrameworks: Set<PageObjectFramework>
    val availableLanguages: List<Language>

    var lastFrameworkName: String?
    var lastFrameworkLanguageId: String?

    val mostSuitableLanguage: Language?

    fun getAllFrameworksForLanguage(language: Language?): List<PageObjectFramework>
    fun getMostSuitableFramework(language: Language?): PageObjectFramework?

    val canSelectFramework: Boolean
        get() = true

    val canSelectLanguage: Boolean
        get() = true
}
