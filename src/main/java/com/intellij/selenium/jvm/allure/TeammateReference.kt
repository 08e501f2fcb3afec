/*
 * A symbol reference on a string host: its range is the literal's value, without the quotes, and
 * it resolves to exactly one Teammate built from that text.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.model.Symbol
import com.intellij.model.psi.PsiSymbolReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost

/**
 * Covers the string's value and resolves to the teammate of that name.
 */
class TeammateReference(private val host: PsiLanguageInjectionHost) : PsiSymbolReference {
  override fun getElement(): PsiElement = host

  override fun getRangeInElement(): TextRange = ElementManipulators.getValueTextRange(host)

  /**
   * For a literal whose text is "qa" with its quotes, the value range 1..3 gives Teammate("qa").
   * Because Teammate is a data class, every reference with the same text resolves to an equal
   * symbol.
   */
  override fun resolveReference(): Collection<Symbol> = listOf(Teammate(rangeInElement.substring(host.text)))
}
