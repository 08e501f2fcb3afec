/*
 * Builds a camelCase field name by capitalising each keyword's first letter, joining the words,
 * then lowercasing the first character; e.g. ["login", "button"] gives "loginButton". Empty words
 * are kept as they are.
 */
package com.intellij.selenium.jvm.pageobject

import com.intellij.selenium.shared.pageobject.framework.PageObjectNameGeneratorService

@Suppress("unused")
class JvmPageObjectNameGeneratorService: PageObjectNameGeneratorService {

  override fun generateFieldName(keyWords: List<String>): String {
    return keyWords.joinToString(separator = "") { word ->
      if (word.isNotEmpty()) {
        Character.toUpperCase(word[0]) + word.substring(startIndex = 1)
      }
      else word
    }.let { name ->
      if (name.isNotEmpty()) {
        name[0].lowercase() + name.substring(startIndex = 1)
      } else name
    }
  }
}
