// Stand-in for the IDE host API.
package com.intellij.psi

import com.intellij.patterns.ElementPattern
import com.intellij.patterns.uast.withRequestedPsi
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.toUElement

abstract class UastReferenceProvider {
  abstract fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference>
}

abstract class UastInjectionHostReferenceProvider : UastReferenceProvider() {
  abstract fun getReferencesForInjectionHost(uExpression: UExpression, host: PsiLanguageInjectionHost, context: ProcessingContext): Array<PsiReference>

  override fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference> {
    val host = element.sourcePsi as? PsiLanguageInjectionHost ?: return PsiReference.EMPTY_ARRAY
    return getReferencesForInjectionHost(element as? UExpression ?: return PsiReference.EMPTY_ARRAY, host, context)
  }
}

fun uastInjectionHostReferenceProvider(provider: (UExpression, PsiLanguageInjectionHost) -> Array<PsiReference>): UastInjectionHostReferenceProvider =
  object : UastInjectionHostReferenceProvider() {
    override fun getReferencesForInjectionHost(uExpression: UExpression, host: PsiLanguageInjectionHost, context: ProcessingContext) =
      provider(uExpression, host)
  }

/** Registers a provider for the PSI elements whose UAST form the pattern accepts. */
fun PsiReferenceRegistrar.registerUastReferenceProvider(
  pattern: ElementPattern<out UElement>,
  provider: UastReferenceProvider,
  priority: Double = PsiReferenceRegistrar.DEFAULT_PRIORITY,
) {
  // Each PSI element is converted with toUElement() and no required UAST type, here and again in
  // the provider below; the platform's UastReferenceProvider declares supported UElement types and
  // converts only to those.
  val psiPattern = object : ElementPattern<PsiElement> {
    override fun accepts(o: Any?, context: ProcessingContext): Boolean =
      o is PsiElement && o.toUElement()?.let { pattern.accepts(it, withRequestedPsi(context, o)) } == true
  }
  registerReferenceProvider(psiPattern, object : PsiReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> =
      element.toUElement()?.let { provider.getReferencesByElement(it, context) } ?: PsiReference.EMPTY_ARRAY
  }, priority)
}
