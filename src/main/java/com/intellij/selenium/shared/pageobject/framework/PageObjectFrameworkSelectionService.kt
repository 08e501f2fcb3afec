/*
 * Project-level service that chooses which page-object framework and language to offer, and
 * remembers the last choice in SeleniumInternalSettingsState. Getters read those settings on every
 * call, and setters store a copy of the state with one field changed.
 */
package com.intellij.selenium.shared.pageobject.framework

import com.intellij.lang.Language
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.selenium.shared.settings.SeleniumInternalSettingsState

@Service
class PageObjectFrameworkSelectionService(val project: Project) : FrameworkSelectionService {

    companion object {
        val SELECTED_FRAMEWORK: DataKey<PageObjectFramework> = DataKey.create("PO_SELECTED_FRAMEWORK")
    }

    /**
     * Takes every registered extension, whether or not isAvailable passes, unlike
     * availableFrameworks.
     */
    private fun getAllFrameworks(): Array<out PageObjectFramework> {
        return PageObjectFramework.EP_NAME.extensions
    }


    override val availableFrameworks: Set<PageObjectFramework> get() =
            PageObjectFramework.getAvailable(project).toSet()

    /**
     * Frameworks with a null language are skipped, and distinct keeps the first occurrence in
     * order sorted by framework order.
     */
    override val availableLanguages: List<Language> get() {
        return availableFrameworks.mapNotNull { it.language }.distinct()
    }

    override var lastFrameworkName: String?
        get() = SeleniumInternalSettingsState.getInstance(project).state.lastFrameworkName
        set(value) {
            with(SeleniumInternalSettingsState.getInstance(project)) {
                loadState(state.copy(lastFrameworkName = value))
            }
        }

    override var lastFrameworkLanguageId: String?
        get() = SeleniumInternalSettingsState.getInstance(project).state.lastLanguageId
        set(value) {
            with(SeleniumInternalSettingsState.getInstance(project)) {
                loadState(state.copy(lastLanguageId = value))
            }
        }

    override fun getAllFrameworksForLanguage(language: Language?): List<PageObjectFramework> {
        return getAllFrameworks().filter { it.language == language }
    }

    /**
     * Prefers the framework whose name matches lastFrameworkName, else the first one registered
     * for that language, else null; a null language matches only frameworks with a null language.
     */
    override fun getMostSuitableFramework(language: Language?): PageObjectFramework? {
        return getAllFrameworksForLanguage(language).firstOrNull { it.name == lastFrameworkName } ?:
        getAllFrameworksForLanguage(language).firstOrNull()
    }

    /**
     * Same fallback as for frameworks: the remembered language id, then the first available
     * language, then null.
     */
    override val mostSuitableLanguage: Language? get() {
        return availableLanguages.firstOrNull { it.id == lastFrameworkLanguageId } ?:
            availableLanguages.firstOrNull()
    }
}
