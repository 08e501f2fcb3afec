/*
 * Registers the bundled selenium.dic word list with the spellchecker.
 */
package com.intellij.selenium.shared

import com.intellij.spellchecker.BundledDictionaryProvider

class SeleniumDictionaryProvider: BundledDictionaryProvider {
  override fun getBundledDictionaries(): Array<String> {
    return arrayOf("/selenium.dic")
  }
}
