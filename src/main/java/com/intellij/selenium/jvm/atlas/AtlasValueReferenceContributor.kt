/*
 * Adds references over the {{...}} placeholders in the value attribute of Atlas FindBy. Each
 * placeholder range found in the literal's text becomes one highlighted reference. Strings without
 * the opening braces get none.
 */
package com.intellij.selenium.jvm.atlas

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.openapi.util.TextRange
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.uastInjectionHostReferenceProvider
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.intellij.util.text.PlaceholderTextRanges

class AtlasValueReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    val stringExpression = injectionHostUExpression().annotationParam(
      ATLAS_FIND_BY,
      "value"
    )
    registrar.registerUastReferenceProvider(
      stringExpression,
      uastInjectionHostReferenceProvider { _, host ->
        createValueReference(host)
      },
      PsiReferenceRegistrar.DEFAULT_PRIORITY
    )
  }

  private fun createValueReference(host: PsiLanguageInjectionHost): Array<PsiReference> {
    // A cheap check on the host, done before its full text is fetched.
    if (!host.textContains('{')) return PsiReference.EMPTY_ARRAY
    val text = host.text
    if (text.isBlank() || !text.contains(ATLAS_PLACEHOLDER_BRACES.first)) {
      return PsiReference.EMPTY_ARRAY
    }
    // Ranges are taken from the host's own text, quotes included, so they are already offsets
    // within the element, as the references need.
    val placeholderRanges = PlaceholderTextRanges.getPlaceholderRanges(
      text,
      ATLAS_PLACEHOLDER_BRACES.first,
      ATLAS_PLACEHOLDER_BRACES.second
    )
    if (placeholderRanges.isEmpty()) return PsiReference.EMPTY_ARRAY
    // One reference per placeholder; for example "{{a}}/{{b}}" gives two.
    return placeholderRanges.map { range -> AtlasValueReference(host, range) }.toTypedArray()
  }

  /**
   * HighlightedReference marks the range for highlighting. The type name comes from the bundle
   * message for Atlas placeholders.
   */
  private class AtlasValueReference(element: PsiElement, range: TextRange) :
    ExternalDefinitionReference(element, range), HighlightedReference {
    override fun getReferenceTypeName(): String = SeleniumJvmBundle.message("selenium.atlas.arg.placeholder")
  }
}
