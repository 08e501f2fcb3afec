package com.intellij.selenium.jvm.pageobject

import com.intellij.selenium.shared.pageobject.framework.PageObjectNameGeneratorService

@Suppress("unused")
class JvmPageObjectNameGeneratorService: PageObjectNameGeneratorService {

  /**
   * ["page", "title"] gives "pageTitle": each word is capitalised, joined, then the first letter
   * lowercased; empty words add nothing.
   */
  override fun generateFieldName(keyWords: List<String>): String {
    return keyWords.joinToString(separator = "") { word ->
      if (word.isNotEmpty()) {
        Character.toUpperCase(word[0]) + word.substring(startIndex = 1)
      }
      else word
    }.let { word ->
      if (word.isNotEmpty()) {
        word[0].lowercase() + word.substring(startIndex = 1)
      } else word
    }
  }
}
