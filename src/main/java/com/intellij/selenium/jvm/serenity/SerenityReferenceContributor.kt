/*
 * Turns the string in the `value` attribute of a SERENITY_ISSUE or SERENITY_ISSUES annotation into
 * navigation references. registerReferenceProviders attaches createTicketReference to that
 * annotation parameter. The method evaluates the string and looks up a link template in the
 * module's Serenity properties through getSerenityIssueLinkTemplate, then builds a web link from
 * it. With no template it falls back to the project's issue navigation references and, failing
 * those, to a broken-issue reference that names the missing config key.
 */
package com.intellij.selenium.jvm.serenity

import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.paths.WebReference
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.uastInjectionHostReferenceProvider
import com.intellij.selenium.jvm.issue.createIssueNavigationReferences
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.evaluateString

class SerenityReferenceContributor : PsiReferenceContributor() {

  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    val pattern = injectionHostUExpression()
    val issueAnnotationPattern = StandardPatterns.string().oneOf(
      SERENITY_ISSUE,
      SERENITY_ISSUES
    )
    // Only the `value` argument of one of the two annotations matches, so other attributes of
    // those annotations get no references.
    val valueElementPattern = pattern.annotationParam(issueAnnotationPattern, "value")
    registrar.registerUastReferenceProvider(
      valueElementPattern,
      uastInjectionHostReferenceProvider { expr, host -> createTicketReference(expr, host) }
    )
  }
  private fun createTicketReference(expr: UExpression, host: PsiLanguageInjectionHost): Array<PsiReference> {
    // An expression that can't be evaluated to a constant string yields no references.
    val value = expr.evaluateString() ?: return emptyArray()
    // Strip a leading "#" from the issue key, if present.
    val ticket = value.removePrefix("#")
    // A lone "#" or whitespace leaves nothing to link to.
    if (ticket.isBlank()) return emptyArray()

    // The template is read per module, so an element outside any module gets no references.
    val module = ModuleUtil.findModuleForPsiElement(host) ?: return emptyArray()
    val serenityLinkTemplate = getSerenityIssueLinkTemplate(module, SERENITY_ISSUE_LINK_CONFIG_KEY)

    if (serenityLinkTemplate == null) {
      // Issue navigation is given the unstripped value, with any "#" still in place.
      val issueNavigationRefs = createIssueNavigationReferences(host, value, module.project)
      if (issueNavigationRefs.isNotEmpty()) return issueNavigationRefs
      // Property not set anywhere: report an unresolved reference
      return arrayOf(SerenityBrokenIssueReference(host, SERENITY_ISSUE_LINK_CONFIG_KEY))
    }
    // The stripped key is substituted for a "{0}" placeholder, else appended: "#42" gives ".../42".
    val url = if (serenityLinkTemplate.contains("{0}")) {
      // Every occurrence of the placeholder is replaced, not just the first.
      serenityLinkTemplate.replace("{0}", ticket)
    }
    else {
      serenityLinkTemplate + ticket
    }
    return arrayOf<PsiReference>(WebReference(host, url))
  }
}
