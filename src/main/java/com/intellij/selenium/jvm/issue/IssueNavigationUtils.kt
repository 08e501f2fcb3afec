/*
 * Turns issue identifiers found in a string's text into URL references on its injection host,
 * using the project's issue navigation patterns. It returns an empty array when there is no
 * configuration or nothing matches.
 */
package com.intellij.selenium.jvm.issue

import com.intellij.openapi.paths.GlobalPathReferenceProvider
import com.intellij.openapi.paths.PathReferenceManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vcs.IssueNavigationConfiguration
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.util.SmartList

fun createIssueNavigationReferences(host: PsiLanguageInjectionHost,
                                    hostText: String,
                                    project: Project): Array<PsiReference> {
  val navigationConfiguration = IssueNavigationConfiguration.getInstance(project)
  if (navigationConfiguration != null) {
    // The provider is fetched only when the first link is found, so text without matches never
    // touches it.
    var provider: GlobalPathReferenceProvider? = null
    val refs = SmartList<PsiReference>()
    // the text is wrapped so that issue pattern matching gives up after 500 ms
    for (link in navigationConfiguration.findIssueLinks(StringUtil.newBombedCharSequence(hostText, 500))) {
      if (provider == null) {
        provider = PathReferenceManager.getInstance().globalWebPathReferenceProvider as GlobalPathReferenceProvider
      }
      // Link ranges are relative to hostText, and adding 1 maps them into the host's text. For
      // example, a match at 4..9 becomes 5..10.
      provider.createUrlReference(host, link.targetUrl, link.range.shiftRight(1), refs)
    }
    return refs.toArray(PsiReference.EMPTY_ARRAY)
  }
  else {
    return PsiReference.EMPTY_ARRAY
  }
}
