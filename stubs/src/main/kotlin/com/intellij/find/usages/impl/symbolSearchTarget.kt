// Stand-in for the IDE host API.
package com.intellij.find.usages.impl

import com.intellij.find.usages.api.SearchTarget
import com.intellij.ide.plugins.PluginHost
import com.intellij.model.Symbol
import com.intellij.model.psi.PsiExternalReferenceHost
import com.intellij.model.psi.PsiSymbolReference
import com.intellij.model.psi.PsiSymbolReferenceHints
import com.intellij.model.psi.PsiSymbolReferenceProvider
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.descendants

private const val EP = "com.intellij.psi.symbolReferenceProvider"

/**
 * Usages of a symbol: the providers' search strings are looked for in the project's files; the hosts holding one
 * (of the provider's hostElementClass) are asked for references, and those resolving to the symbol are kept.
 */
fun symbolSearchTarget(project: Project, symbol: Symbol): SearchTarget? = object : SearchTarget {
  override fun findUsages(): List<PsiSymbolReference> {
    val host = PluginHost.getInstance()
    val providers = host.getExtensions(EP).map { bean ->
      (host.getOrCreate(bean.implementationClass()) as PsiSymbolReferenceProvider) to
        (bean.attributes["hostElementClass"]?.let { Class.forName(it) } ?: PsiExternalReferenceHost::class.java)
    }
    val files = GlobalSearchScope.projectScope(project).collectFiles { true }.mapNotNull { PsiManager.getInstance(project).findFile(it) }
    return providers.flatMap { (provider, hostClass) ->
      val words = provider.getSearchRequests(project, symbol).map { it.searchString }
      files.flatMap { file -> file.descendants().filterIsInstance<PsiExternalReferenceHost>().toList() }
        .filter { hostClass.isInstance(it) && words.any { word -> it.text.contains(word) } }
        .flatMap { provider.getReferences(it, PsiSymbolReferenceHints.NO_HINTS) }
        .filter { it.resolvesTo(symbol) }
    }
  }
}
