package com.intellij.selenium.shared.pageobject.framework

import com.intellij.lang.Language
import com.intellij.lang.LanguageExtension

interface PageObjectNameGeneratorService {
    fun generateFieldName(keyWords: List<String>): String

    companion object {
        val EP_NAME = LanguageExtension<PageObjectNameGeneratorService>("com.intellij.selenium.pageObjectNameGeneratorService")

        fun getByLanguage(language: Language): PageObjectNameGeneratorService? {
            return EP_NAME.forLanguage(language)
        }

        /**
         * Generates the name of the class field from a list of keywords
         * Example: generateFieldNameDefault(listOf("search", "result", "header")) should return "searchResultHeader"
         */
        fun generateFieldNameDefault(keyWords: List<String>): String {
            // Capitalizes each word, then lowercases the very first character. Other letters stay
            // as they are, so ["page","URL"] gives "pageURL". An empty list gives "".
            return keyWords.joinToString("") { word ->
                word.replaceFirstChar { it.uppercaseChar() }
            }.replaceFirstChar { it.lowercase() }
        }
    }
}
