/*
 * Finds the methods that call a given step method, caching the result per method until PSI or
 * project roots change. getStepUsages is the cached entry point. findStepUsages runs the reference
 * search and wraps each enclosing method in a StepUsagePlace, whose anchor-based equality removes
 * duplicates.
 */
package com.intellij.selenium.jvm.step

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.psi.PsiMethod
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.MethodReferencesSearch
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

fun getStepUsages(psiMethod: PsiMethod?, module: Module): Collection<StepUsagePlace> {
  if (psiMethod == null) return emptyList()
  // The cache is keyed on the method itself, and the search runs in the module that owns the
  // method rather than the module passed in, which only supplies the project.
  return CachedValuesManager.getManager(module.project).getCachedValue(psiMethod, {
    val methodModule = ModuleUtilCore.findModuleForPsiElement(psiMethod)
    val value = if (methodModule != null) findStepUsages(methodModule, psiMethod) else emptySet()
    CachedValueProvider.Result.create(value, PsiModificationTracker.MODIFICATION_COUNT, ProjectRootManager.getInstance(psiMethod.project))
  })
}

private fun findStepUsages(module: Module, psiMethod: PsiMethod): Collection<StepUsagePlace> {
  val searchScope = GlobalSearchScope.moduleWithDependentsScope(module).union(GlobalSearchScope.moduleTestsWithDependentsScope(module))
  val usagePlaces = mutableSetOf<StepUsagePlace>()
  MethodReferencesSearch.search(psiMethod, searchScope, false).forEach {
    // Walks up from each reference to the nearest enclosing UAST method; references outside any
    // method are skipped.
    val uMethod = it.element.toUElement()?.getParentOfType(UMethod::class.java, true)
    if (uMethod != null) {
      usagePlaces.add(StepUsagePlace(uMethod.javaPsi))
    }
  }
  return usagePlaces.toList()
}
