/*
 * Declares per-language steps for merging generated page object code into an existing source file,
 * with each implementation looked up by language through an extension point.
 */
package com.intellij.selenium.shared.pageobject.merge

import com.intellij.lang.Language
import com.intellij.lang.LanguageExtension
import com.intellij.psi.PsiFile

interface PageObjectMergeProvider {

  fun getOffsetForInsert(sourcePsi: PsiFile, currentCaretOffset: Int, pageObjectClassQn: String?): Int?

  fun getCodeToInsert(generatedPsi: PsiFile, elementsCode: String): String

  fun getPackageName(sourcePsi: PsiFile): String?

  fun getExistingNames(sourcePsi: PsiFile, pageObjectClassQn: String?): List<String>

  companion object {

    private val EP_NAME: LanguageExtension<PageObjectMergeProvider> = LanguageExtension("com.intellij.selenium.pageObjectMergeProvider")

    fun getInstance(language: Language): PageObjectMergeProvider? {
      // Null when no provider is registered for this language.
      return EP_NAME.forLanguage(language)
    }
  }
}
